package com.valmerel.io.simplybt.core.model.tp;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * A class that defines a time profile.
 */
public final class SbtTimeProfile extends AbstractSimplePojo {

	/*//////////
	 * Fields *
	//////////*/
	// ##########################################################################################################
	/**
	 * The profile's date validity range
	 */
	private SbtTpValidityRange validityRange;
	// ##########################################################################################################
	/**
	 * The profile's time range 1
	 */
	private SbtTpTimeRange timeRange1;
	// ##########################################################################################################
	/**
	 * The profile's time range 2
	 */
	private SbtTpTimeRange timeRange2;
	// ##########################################################################################################
	
	
	
	static {
		
		// Build a permanently disabled and a permanently enabled profile (results are discarded)
		new SbtTimeProfile.Builder()
			.setValidityRange(SbtTpValidityRange.DISABLED)
			.setTimeRange1(SbtTpTimeRange.DISABLED)
			.setTimeRange2(SbtTpTimeRange.DISABLED)
			.build();
		// Reading the SbtTpValidityRange and SbtTpTimeRange constants here makes both classes
		// initialize whenever SbtTimeProfile does. The built profiles are not kept. If one of
		// those constants were still null at this point, a setter would throw and the
		// initialization of SbtTimeProfile would fail.
		new SbtTimeProfile.Builder()
			.setValidityRange(SbtTpValidityRange.UNLIMITED)
			.setTimeRange1(SbtTpTimeRange.DISABLED)
			.setTimeRange2(SbtTpTimeRange.DISABLED)
			.build();
		
	}
	
	
	
	/**
	 * Constructor.
	 */
	private SbtTimeProfile() {
		
		// Initialize the validity range
		this.validityRange=SbtTpValidityRange.UNLIMITED;
		
		// Initialize the time range 1
		this.timeRange1=SbtTpTimeRange.DISABLED;
		
		// Initialize the time range 2
		this.timeRange2=SbtTpTimeRange.DISABLED;
		
	}
	
	
	/**
	 * Returns the validity range.
	 * 
	 * @return	The validity range.
	 */
	public final SbtTpValidityRange getValidityRange() { return this.validityRange; }
	// ##########################################################################################################
	/**
	 * Returns the time range 1.
	 * 
	 * @return	The time range.
	 */
	public final SbtTpTimeRange getTimeRange1() { return this.timeRange1; }
	// ##########################################################################################################
	/**
	 * Returns the time range 2.
	 * 
	 * @return	The time range.
	 */
	public final SbtTpTimeRange getTimeRange2() { return this.timeRange2; }
	// ##########################################################################################################
	
	
	
	
	
	/**
	 * A builder class for {@code SbtTimeProfile} objects.
	 */
	public static final class Builder {

		/**
		 * A temporary data object which is eventually transferred to a new {@link SbtTimeProfile} instance
		 * by a successful call of {@link #build()}.
		 */
		private final SbtTimeProfile tmp;




		/**
		 * Constructor.
		 */
		public Builder() {
			super();
			// A fresh builder starts from the private constructor's defaults: UNLIMITED validity
			// and both time ranges DISABLED. So build() with no setter calls already yields a
			// complete profile.
			this.tmp=new SbtTimeProfile();
		}
		// ##########################################################################################################
		/**
		 * Constructor.
		 *
		 * @param 	init	The instance used to initialize this builder.
		 * 
		 * @throws 	IllegalArgumentException	If {@code init == null}.
		 */
		public Builder(final SbtTimeProfile init) throws IllegalArgumentException {
			// The three range references are shared with init rather than copied. Range instances
			// offer no setters, and their builders only write into new instances.
			super();

			// IF the argument is invalid...
			if(init == null) {

				// Raise an exception
				throw new IllegalArgumentException("'null' argument");

			}

			// Initialize the temporary instance
			this.tmp = new SbtTimeProfile();
			
			// Set the validity range
			this.tmp.validityRange=init.validityRange;

			// Set the time range 1
			this.tmp.timeRange1=init.timeRange1;

			// Set the time range 2
			this.tmp.timeRange2=init.timeRange2;

		}
		// ##########################################################################################################
		
		
		/**
		 * Sets the validity range.
		 * 
		 * @param 	validityRange	The validity range.
		 * @return 					This instance.
		 * 
		 * @throws 	IllegalArgumentException	If {@code validityRange == null}.
		 */
		public final Builder setValidityRange(final SbtTpValidityRange validityRange)
			throws IllegalArgumentException
		{
			
			// IF the argument is invalid...
			if(validityRange == null) {
				// Rejecting null here, together with the non-null defaults, means no getter of a
				// built profile ever returns null.
				throw new IllegalArgumentException("'null' argument");
			}

			// Set the validity range
			this.tmp.validityRange=validityRange;
			
			// Return this instance to allow for method chaining
			return this;
		
		}
		// ##########################################################################################################
		/** 
		 * Sets the time range 1.
		 * 
		 * @param 	timeRange	The time range.
		 * @return 				This instance.
		 * 
		 * @throws 	IllegalArgumentException	If {@code timeRange == null}.
		 */
		public final Builder setTimeRange1(final SbtTpTimeRange timeRange)
			throws IllegalArgumentException
		{
			
			// IF the argument is invalid...
			if(timeRange == null) {
				// Same rule as for the validity range: time range 1 is never null in a built
				// profile.
				throw new IllegalArgumentException("'null' argument");
			}

			// Set the time range
			this.tmp.timeRange1=timeRange;
			
			// Return this instance to allow for method chaining
			return this;
		
		}
		// ##########################################################################################################
		/** 
		 * Sets the time range 2.
		 * 
		 * @param 	timeRange	The time range.
		 * @return 				This instance.
		 * 
		 * @throws 	IllegalArgumentException	If {@code timeRange == null}.
		 */
		public final Builder setTimeRange2(final SbtTpTimeRange timeRange)
			throws IllegalArgumentException
		{
			
			// IF the argument is invalid...
			if(timeRange == null) {
				// Same rule for time range 2.
				throw new IllegalArgumentException("'null' argument");
			}

			// Set the time range
			this.tmp.timeRange2=timeRange;
			
			// Return this instance to allow for method chaining
			return this;
		
		}
		// ##########################################################################################################
		
		
		/**
		 * Builds a time profile object according to the settings specified by this instance.
		 * 
		 * @return 	A new time profile object according to the settings specified by this instance.
		 */
		public final SbtTimeProfile build() {
			
			// Initialize the resulting object
			final SbtTimeProfile result=new SbtTimeProfile();
			
			// Copy the settings from this instance
			result.validityRange=this.tmp.validityRange;
			// Copying into a fresh instance means later setter calls on this builder never change
			// a profile already built, so the builder can be reused.
			result.timeRange1=this.tmp.timeRange1;
			result.timeRange2=this.tmp.timeRange2;
			
			// Return the resulting instance
			return result;
			
		}
		// ##########################################################################################################
		
		
	}
	
	
	
}
