package com.valmerel.io.simplybt.core.model.tp;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.io.simplybt.core.model.SbtTimestamp;

/**
 * A class that defines the validity range for time profiles.
 */
public final class SbtTpValidityRange extends AbstractSimplePojo {

	/*/////////////
	 * Constants *
	/////////////*/
	// ##########################################################################################################
	/**
	 * The smallest possible start timestamp
	 */
	public static final SbtTimestamp NO_LIMITATION_START = SbtTimestamp.MIN;
	// ##########################################################################################################
	/**
	 * The biggest possible end timestamp
	 */
	public static final SbtTimestamp NO_LIMITATION_END = SbtTimestamp.MAX;
	// ##########################################################################################################
	
	static {
		
		// Build a disabled validity range without limitation (result is discarded)
		new Builder()
			.setEnabled(false)
			.setStart(NO_LIMITATION_START)
			.setEnd(NO_LIMITATION_END)
			.build();
		
	}
	// ##########################################################################################################
	/**
	 * An validity range that is permanently disabled.
	 */
	public static final SbtTpValidityRange DISABLED = new Builder()
		.setEnabled(false)
		.setStart(SbtTimestamp.MIN)
		.setEnd(SbtTimestamp.MIN)
		.build();
	// ##########################################################################################################
	/**
	 * An validity range that is permanently enabled.
	 */
	public static final SbtTpValidityRange UNLIMITED = new Builder()
		.setEnabled(true)
		.setStart(NO_LIMITATION_START)
		.setEnd(NO_LIMITATION_END)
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
	 * The range's start timestamp
	 */
	private SbtTimestamp start;
	// ##########################################################################################################
	/**
	 * The range's end timestamp
	 */
	private SbtTimestamp end;
	// ##########################################################################################################



	/**
	 * Constructor.
	 */
	private SbtTpValidityRange() {

		// Initialize the validity range enabling flag
		this.enabled=false;

		// Initialize the start timestamp
		this.start=NO_LIMITATION_START;

		// Initialize the end timestamp
		this.end=NO_LIMITATION_END;

	}
	// ##########################################################################################################


	/**
	 * Returns the range's enable flag.
	 * 
	 * @return	The range's enable flag.
	 */
	public final boolean isEnabled() { return this.enabled; }
	// ##########################################################################################################


	/**
	 * Returns the range's start timestamp.
	 * 
	 * @return	The range's start timestamp.
	 */
	public final SbtTimestamp getStart() { return this.start; }
	// ##########################################################################################################


	/**
	 * Returns the range's end timestamp.
	 * 
	 * @return	The range's end timestamp.
	 */
	public final SbtTimestamp getEnd() { return this.end; }
	// ##########################################################################################################




	/**
	 * A builder class for {@code SbtTpValidityRange} objects.
	 */
	public static final class Builder {

		/**
		 * A temporary data object which is eventually transferred to a new {@link SbtTpValidityRange} instance
		 * by a successful call of {@link #build()}.
		 */
		private final SbtTpValidityRange tmp;




		/**
		 * Constructor.
		 */
		public Builder() {
			// A fresh builder starts disabled, with start SbtTimestamp.MIN and end
			// SbtTimestamp.MAX. That matches neither DISABLED, whose start and end are both MIN,
			// nor UNLIMITED, which is enabled.
			super();
			// The defaults come from NO_LIMITATION_START and NO_LIMITATION_END, and both must stay
			// declared above the static block, DISABLED and UNLIMITED. Static fields are assigned
			// in textual order, so a builder created before them would start with a null start and
			// end. Passing such a value to setStart or setEnd would then throw and fail the class
			// initialization.
			this.tmp=new SbtTpValidityRange();
		}
		// ##########################################################################################################
		/**
		 * Constructor.
		 *
		 * @param 	init	The instance used to initialize this builder.
		 * 
		 * @throws 	IllegalArgumentException	If {@code init == null}.
		 */
		public Builder(final SbtTpValidityRange init) throws IllegalArgumentException {
			// Copies the flag and both timestamp references; the timestamps are shared with init,
			// not copied.
			super();

			// IF the argument is invalid...
			if(init == null) {

				// Raise an exception
				throw new IllegalArgumentException("'null' argument");

			}

			// Initialize the temporary instance
			this.tmp = new SbtTpValidityRange();

			// Set the enable flag
			this.tmp.enabled=init.enabled;

			// Set the start timestamp
			this.tmp.start=init.start;

			// Set the end timestamp
			this.tmp.end=init.end;

		}
		// ##########################################################################################################


		/**
		 * Sets whether to enable the validity range.
		 * 
		 * @param 	enable	Whether to enable the validity range.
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
		 * Sets the start timestamp.
		 * 
		 * @param 	start	The start timestamp.
		 * @return 			This instance.
		 * 
		 * @throws 	IllegalArgumentException	If {@code start == null}.
		 */
		public final Builder setStart(final SbtTimestamp start)
			throws IllegalArgumentException
		{

			// IF the argument is invalid...
			if(start == null) {
				// Null is rejected and the defaults are non-null, so getStart() of a built range
				// never returns null.
				throw new IllegalArgumentException("'null' argument");
			}

			// Set the start timestamp
			this.tmp.start=start;

			// Return this instance to allow for method chaining
			return this;

		}
		// ##########################################################################################################
		/**
		 * Sets the end timestamp.
		 * 
		 * @param 	end	The end timestamp.
		 * @return 		This instance.
		 * 
		 * @throws 	IllegalArgumentException	If {@code end == null}.
		 */
		public final Builder setEnd(final SbtTimestamp end)
			throws IllegalArgumentException
		{

			// IF the argument is invalid...
			if(end == null) {
				// Same rule for the end timestamp.
				throw new IllegalArgumentException("'null' argument");
			}

			// Set the end timestamp
			this.tmp.end=end;

			// Return this instance to allow for method chaining
			return this;

		}
		// ##########################################################################################################



		/**
		 * Builds a {@code SbtTpValidityRange} instance according to the settings specified by this instance.
		 * 
		 * @return 	A new {@code SbtTpValidityRange} instance according to the settings specified by this instance.
		 */
		public final SbtTpValidityRange build() {

			// Initialize the resulting instance
			final SbtTpValidityRange result=new SbtTpValidityRange();

			// Copy the settings from this instance
			result.enabled=this.tmp.enabled;
			// build() copies into a fresh instance, so later setter calls on this builder never
			// alter a range already built.
			result.start=this.tmp.start;
			result.end=this.tmp.end;

			// Return the resulting instance
			return result;

		}
		// ##########################################################################################################


	}


}
