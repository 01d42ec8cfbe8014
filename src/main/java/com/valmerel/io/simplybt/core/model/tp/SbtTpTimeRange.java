package com.valmerel.io.simplybt.core.model.tp;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * A class that defines a time range for time profiles.
 */
public final class SbtTpTimeRange extends AbstractSimplePojo {

	/*/////////////
	 * Constants *
	/////////////*/
	// ##########################################################################################################
	/**
	 * An time range that is permanently disabled.
	 */
	public static final SbtTpTimeRange DISABLED = new Builder()
		.setEnabled(false)
		.setWeekdays(SbtTpWeekdays.NONE)
		.setStartTime(SbtTpTime.VALID_MIN)
		.setEndTime(SbtTpTime.VALID_MIN)
		.build();
	// ##########################################################################################################
	
	
	
	/*//////////
	 * Fields *
	//////////*/
	// ##########################################################################################################
	/**
	 * The range's enable flag
	 */
	private boolean enabled;
	// ##########################################################################################################
	/**
	 * The range's weekday configuration
	 */
	private SbtTpWeekdays weekdays;
	// ##########################################################################################################
	/** 
	 * The range's start time
	 */
	private SbtTpTime startTime;
	// ##########################################################################################################
	/** 
	 * The range's end time
	 */
	private SbtTpTime endTime;
	// ##########################################################################################################
	
	
	
	static {
		
		// Build a permanently enabled time range (result is discarded)
		new SbtTpTimeRange.Builder()
		    .setEnabled(true)
		    .setWeekdays(SbtTpWeekdays.ALL)
		    .setStartTime(SbtTpTime.VALID_MIN)
		    .setEndTime(SbtTpTime.VALID_MAX)
		    .build();
		
	}
	
	
	
	/**
	 * Constructor.
	 */
	private SbtTpTimeRange() {
		
		// Initialize the time range enabling flag
		this.enabled=false;
		
		// Initialize the weekday configuration
		this.weekdays=SbtTpWeekdays.NONE;
		
		// Initialize the start time
		this.startTime=SbtTpTime.VALID_MIN;
		
		// Initialize the end time
		this.endTime=SbtTpTime.VALID_MIN;
		
	}
	
	
	/**
	 * Returns the range's enable flag.
	 * 
	 * @return	The range's enable flag.
	 */
	public final boolean isEnabled() { return this.enabled; }
	// ##########################################################################################################
	
	
	/**
	 * Returns the range's weekdays.
	 * 
	 * @return	The range's weekdays.
	 */
	public final SbtTpWeekdays getWeekdays() { return this.weekdays; }
	// ##########################################################################################################
	
	
	/**
	 * Returns the range's start time.
	 * 
	 * @return	The range's start time.
	 */
	public final SbtTpTime getStartTime() { return this.startTime; }
	// ##########################################################################################################
	
	
	/**
	 * Returns the range's end time.
	 * 
	 * @return	The range's end time.
	 */
	public final SbtTpTime getEndTime() { return this.endTime; }
	// ##########################################################################################################
	
	
	
	
	
	/**
	 * A builder class for {@code SbtTpTimeRange} objects.
	 */
	public static final class Builder {

		/**
		 * A temporary data object which is eventually transferred to a new {@link SbtTpTimeRange} instance
		 * by a successful call of {@link #build()}.
		 */
		private final SbtTpTimeRange tmp;


		/**
		 * Constructor.
		 */
		public Builder() {
			super();
			// The private constructor's defaults are disabled, weekdays NONE, and start and end
			// both SbtTpTime.VALID_MIN. These match the values used for DISABLED, so build() on a
			// fresh builder gives a range with the same content as DISABLED, though as a different
			// instance. Nothing has to be set before build(). The defaults come only from other
			// classes, so moving DISABLED or the static block does not change what a builder
			// starts with.
			this.tmp=new SbtTpTimeRange();
		}
		// ##########################################################################################################
		/**
		 * Constructor.
		 *
		 * @param 	tpTimeRange	The time profile time range to be used to initialize this builder.
		 * 
		 * @throws 	IllegalArgumentException	If {@code tpTimeRange == null}.
		 */
		public Builder(final SbtTpTimeRange tpTimeRange)
		    throws IllegalArgumentException {

			// IF the argument is invalid...
			if(tpTimeRange == null) {

				// Raise an exception
				throw new IllegalArgumentException("'null' argument");

			}

			// Initialize the temporary instance
			this.tmp = new SbtTpTimeRange();

			// Set the enable flag
			this.tmp.enabled=tpTimeRange.enabled;

			// Set the weekday configuration
			this.tmp.weekdays = tpTimeRange.weekdays;

			// Set the start time
			this.tmp.startTime=tpTimeRange.startTime;

			// Set the end time
			this.tmp.endTime=tpTimeRange.endTime;

		}
		// ##########################################################################################################


		/**
		 * Sets whether to enable the time range.
		 * 
		 * @param 	enable	Whether to enable the time range.
		 * @return 			This instance.
		 */
		public final Builder setEnabled(final boolean enable) {
			
			// Set the enable value
			this.tmp.enabled=enable;
			
			// Return this instance to allow for method chaining
			return this;
			
		}
		// ##########################################################################################################
		/**
		 * Sets the weekday configuration.
		 * 
		 * @param 	weekdays	The weekday configuration.
		 * @return 				This instance.
		 * 
		 * @throws 	IllegalArgumentException	If {@code weekdays == null}.
		 */
		public final Builder setWeekdays(final SbtTpWeekdays weekdays)
			throws IllegalArgumentException
		{
			
			// IF the argument is invalid...
			if(weekdays == null) {
				// Null is rejected and the defaults are non-null, so getWeekdays() of a built
				// range never returns null.
				throw new IllegalArgumentException("'null' argument");
			}

			// Set the weekday configuration
			this.tmp.weekdays=weekdays;

			// Return this instance to allow for method chaining
			return this;
		
		}
		// ##########################################################################################################
		/**
		 * Sets the start time.
		 * 
		 * @param 	startTime	The start time.
		 * @return 				This instance.
		 * 
		 * @throws 	IllegalArgumentException	If {@code startTime == null}.
		 */
		public final Builder setStartTime(final SbtTpTime startTime)
			throws IllegalArgumentException
		{
			
			// IF the argument is invalid...
			if(startTime == null) {
				// Same rule for the start time.
				throw new IllegalArgumentException("'null' argument");
			}

			// Set the start time
			this.tmp.startTime=startTime;

			// Return this instance to allow for method chaining
			return this;

		}
		// ##########################################################################################################
		/**
		 * Sets the end time.
		 * 
		 * @param 	endTime	The end time.
		 * @return 			This instance.
		 * 
		 * @throws 	IllegalArgumentException	If {@code endTime == null}.
		 */
		public final Builder setEndTime(final SbtTpTime endTime)
			throws IllegalArgumentException
		{
			
			// IF the argument is invalid...
			if(endTime == null) {
				// Same rule for the end time.
				throw new IllegalArgumentException("'null' argument");
			}

			// Set the end time
			this.tmp.endTime=endTime;

			// Return this instance to allow for method chaining
			return this;

		}
		// ##########################################################################################################
		
		
		
		/**
		 * Builds a {@code SbtTpTimeRange} instance according to the settings specified by this instance.
		 * 
		 * @return 	A new {@code SbtTpTimeRange} instance according to the settings specified by this instance.
		 */
		public final SbtTpTimeRange build() {
			
			// Initialize the resulting instance
			final SbtTpTimeRange result=new SbtTpTimeRange();
			
			// Copy the settings from this instance
			result.enabled=this.tmp.enabled;
			// Copying into a fresh instance leaves ranges already built untouched by later setter
			// calls, so one builder can produce several ranges. The weekdays and time objects are
			// shared, not copied.
			result.weekdays=this.tmp.weekdays;
			result.startTime=this.tmp.startTime;
			result.endTime=this.tmp.endTime;
			
			// Return the resulting instance
			return result;
			
		}
		// ##########################################################################################################
		
		
	}
	
	
}
