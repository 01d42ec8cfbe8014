package com.valmerel.io.simplybt.core.model.tp;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * A class that defines a timely passage mode schedule configuration.
 *
 */
public final class SbtTpPassageModeSchedule extends AbstractSimplePojo {
	
	/*/////////////
	 * CONSTANTS *
	/////////////*/
	// ##############################################################################
	/**
	 * An instance that defines a <b>disabled</b> passage mode schedule configuration.
	 */
	public static final SbtTpPassageModeSchedule DISABLED=new Builder()
		.setEnabled(false)
		.setWeekdays(SbtTpWeekdays.NONE)
		.setActivationMode(SbtTpPmsActivationMode.MANUAL)
		.setActivationTime(SbtTpTime.VALID_MIN)
		.setDeactivationMode(SbtTpPmsDeactivationMode.AUTO)
		.setDeactivationTime(SbtTpTime.VALID_MIN)
		.build();
	// ##############################################################################
	
	
	
	/*//////////
	 * FIELDS *
	//////////*/
	// ##############################################################################
	/**
	 * The schedule's enable flag
	 */
	private boolean enabled;
	// ##############################################################################
	/**
	 * The schedule's weekday configuration
	 */
	private SbtTpWeekdays weekdays;
	// ##############################################################################
	/**
	 * The schedule's passage mode activation mode
	 */
	private SbtTpPmsActivationMode activationMode;
	// ##############################################################################
	/**
	 * The schedule's passage mode activation time
	 */
	private SbtTpTime activationTime;
	// ##############################################################################
	/**
	 * The schedule's passage mode deactivation mode
	 */
	private SbtTpPmsDeactivationMode deactivationMode;
	// ##############################################################################
	/**
	 * The schedule's passage mode deactivation time
	 */
	private SbtTpTime deactivationTime;
	// ##############################################################################
	
	
	
	
	/**
	 * Constructor.
	 */
	private SbtTpPassageModeSchedule() {
		
		// Initialize the enable flag
		this.enabled=false;
		
		// Initialize the weekdays configuration
		this.weekdays=null;
		
		// Initialize the activation mode
		this.activationMode=null;
		
		// Initialize the activation time
		this.activationTime=null;
		
		// Initialize the deactivation mode
		this.deactivationMode=null;
		
		// Initialize the deactivation time
		this.deactivationTime=null;
		
	}
	// ##############################################################################
	
	
	/**
	 * Returns the schedule's enable flag.
	 * 
	 * @return	The schedule's enable flag.
	 */
	public final boolean isEnabled() { return this.enabled; }
	// ##############################################################################
	
	
	/**
	 * Returns the schedule's weekdays configuration.
	 * 
	 * @return	The schedule's weekdays configuration.
	 */
	public final SbtTpWeekdays getWeekdays() { return this.weekdays; }
	// ##############################################################################
	
	
	/**
	 * Returns the schedule's activation mode.
	 * 
	 * @return	The schedule's activation mode.
	 */
	public final SbtTpPmsActivationMode getActivationMode() { return this.activationMode; }
	// ##############################################################################
	
	
	/**
	 * Returns the schedule's activation time.
	 * 
	 * @return	The schedule's activation time.
	 */
	public final SbtTpTime getActivationTime() { return this.activationTime; }
	// ##############################################################################
	
	
	/**
	 * Returns the schedule's deactivation mode.
	 * 
	 * @return	The schedule's deactivation mode.
	 */
	public final SbtTpPmsDeactivationMode getDeactivationMode() { return this.deactivationMode; }
	// ##############################################################################
	
	
	/**
	 * Returns the schedule's deactivation time.
	 * 
	 * @return	The schedule's deactivation time.
	 */
	public final SbtTpTime getDeactivationTime() { return this.deactivationTime; }
	// ##############################################################################
	
	
	/**
	 * A builder class for {@code SbtTpPassageModeSchedule} objects.
	 */
	public static final class Builder {

		/**
		 * A temporary data object which is eventually transferred to a new {@code SbtTpPassageModeSchedule} instance
		 * by a successful call of {@link #build()}.
		 */
		private final SbtTpPassageModeSchedule tmp;
		// ##############################################################################


		/**
		 * Constructor for a new builder instance not initialized with any values.
		 */
		public Builder() {
			super();
			// Unlike the other tp builders, a fresh builder starts with every object field null
			// and enabled false. build() throws IllegalStateException until weekdays, activation
			// mode, activation time, deactivation mode and deactivation time are all set; only the
			// enabled flag may be left untouched. The private constructor is reached only through
			// this builder, and every instance reachable from outside comes out of build(), so no
			// getter of such an instance returns null. DISABLED sets all five fields; leaving one
			// out would make its build() throw during class initialization.
			this.tmp=new SbtTpPassageModeSchedule();
		}
		// ##############################################################################

		/**
		 * Constructor for a new builder instance pre-initialized with the values of an {@code SbtTpPassageModeSchedule} instance.
		 *
		 * @param 	tpPassageModeSchedule	The instance used to initialize this builder.
		 * 
		 * @throws 	IllegalArgumentException	If {@code tpPassageModeSchedule == null}.
		 */
		public Builder(final SbtTpPassageModeSchedule tpPassageModeSchedule) {
			// Copies all six fields. Every instance that can be passed here came out of build(),
			// so the copy can be built again without any setter call. The time and mode objects
			// are shared with the source, not copied.
			super();
			
			// IF the argument is invalid...
			if(tpPassageModeSchedule == null) {

				// Raise an exception
				throw new IllegalArgumentException("'null' argument");

			}

			// Initialize the temporary instance
			this.tmp = new SbtTpPassageModeSchedule();

			// Set the enable flag
			this.tmp.enabled=tpPassageModeSchedule.enabled;

			// Set the weekday configuration
			this.tmp.weekdays = tpPassageModeSchedule.weekdays;

			// Set the passage mode activation mode
			this.tmp.activationMode=tpPassageModeSchedule.activationMode;

			// Set the passage mode activation time
			this.tmp.activationTime=tpPassageModeSchedule.activationTime;

			// Set the passage mode deactivation mode
			this.tmp.deactivationMode=tpPassageModeSchedule.deactivationMode;

			// Set the passage mode deactivation time
			this.tmp.deactivationTime=tpPassageModeSchedule.deactivationTime;

		}
		// ##############################################################################


		/**
		 * Sets whether to enable the passage mode schedule.
		 * 
		 * @param	enable	Whether to enable the passage mode schedule.
		 * @return	This instance.
		 */
		public final Builder setEnabled(final boolean enable) {
			
			// Set the enable flag
			this.tmp.enabled=enable;
			
			// Return this instance to allow for method chaining
			return this;
			
		}
		// ##############################################################################
		
		
		/**
		 * Sets the weekday configuration.
		 * 
		 * @param	weekdays	The weekday configuration.
		 * @return	This instance.
		 */
		public final Builder setWeekdays(final SbtTpWeekdays weekdays) {
			
			// Set the weekday configuration
			this.tmp.weekdays=weekdays;
			
			// Return this instance to allow for method chaining
			return this;
			
		}
		// ##############################################################################
		
		
		/**
		 * Sets the activation mode.
		 * 
		 * @param	activationMode	The activation mode.
		 * @return	This instance.
		 */
		public final Builder setActivationMode(final SbtTpPmsActivationMode activationMode) {
			
			// Set the activation mode
			this.tmp.activationMode=activationMode;
			
			// Return this instance to allow for method chaining
			return this;
			
		}
		// ##############################################################################
		
		
		/**
		 * Sets the activation time.
		 * 
		 * @param	activationTime	The activation time.
		 * @return	This instance.
		 */
		public final Builder setActivationTime(final SbtTpTime activationTime) {
			
			// Set the activation time
			this.tmp.activationTime=activationTime;
			
			// Return this instance to allow for method chaining
			return this;
			
		}
		// ##############################################################################
		
		
		/**
		 * Sets the deactivation mode.
		 * 
		 * @param	deactivationMode	The deactivation mode.
		 * @return	This instance.
		 */
		public final Builder setDeactivationMode(final SbtTpPmsDeactivationMode deactivationMode) {
			
			// Set the deactivation mode
			this.tmp.deactivationMode=deactivationMode;
			
			// Return this instance to allow for method chaining
			return this;
			
		}
		// ##############################################################################
		
		
		/**
		 * Sets the deactivation time.
		 * 
		 * @param	deactivationTime	The deactivation time.
		 * @return	This instance.
		 */
		public final Builder setDeactivationTime(final SbtTpTime deactivationTime) {
			
			// IF the argument is invalid...
			if(deactivationTime == null) {
				// Only this setter rejects null immediately, with IllegalArgumentException. A null
				// given to setWeekdays, setActivationMode, setActivationTime or
				// setDeactivationMode is accepted by the setter and reported later by build() as
				// IllegalStateException.
				throw new IllegalArgumentException("'null' argument");
			}
			
			// Set the deactivation time
			this.tmp.deactivationTime=deactivationTime;
			
			// Return this instance to allow for method chaining
			return this;
			
		}
		// ##############################################################################
		
		
		
		/**
		 * Builds a <b>passage mode schedule configuration</b> pojo according to the settings specified by this instance.
		 * 
		 * @return	A new <b>passage mode schedule configuration</b> pojo according to the settings specified by this instance.
		 */
		public final SbtTpPassageModeSchedule build() throws IllegalStateException {
			
			// IF the weekdays configuration has not been specified...
			if(this.tmp.weekdays==null) {

				// Raise an exception
				throw new IllegalStateException("'weekdays' not set");

			}

			// IF the activation mode has not been specified...
			if(this.tmp.activationMode==null) {

				// Raise an exception
				throw new IllegalStateException("'activationMode' not set");

			}

			// IF the activation time has not been specified...
			if(this.tmp.activationTime==null) {

				// Raise an exception
				throw new IllegalStateException("'activationTime' not set");

			}

			// IF the deactivation mode has not been specified...
			if(this.tmp.deactivationMode==null) {

				// Raise an exception
				throw new IllegalStateException("'deactivationMode' not set");

			}

			// IF the deactivation time has not been specified...
			if(this.tmp.deactivationTime==null) {

				// Raise an exception
				throw new IllegalStateException("'deactivationTime' not set");

			}

			// Initialize the resulting instance
			final SbtTpPassageModeSchedule result = new SbtTpPassageModeSchedule();

			// Set the enable flag
			result.enabled=this.tmp.enabled;

			// Set the weekdays configuration
			result.weekdays=this.tmp.weekdays;

			// Set the activation mode
			result.activationMode=this.tmp.activationMode;

			// Set the activation time
			result.activationTime=this.tmp.activationTime;

			// Set the deactivation mode
			result.deactivationMode=this.tmp.deactivationMode;

			// Set the deactivation time
			result.deactivationTime=this.tmp.deactivationTime;

			// Return the resulting instance
			return result;
			
		}
		// ##############################################################################
		
	}
	// ##############################################################################
	
	
	
}
