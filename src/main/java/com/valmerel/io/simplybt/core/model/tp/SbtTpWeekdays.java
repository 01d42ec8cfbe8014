package com.valmerel.io.simplybt.core.model.tp;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

/**
 * A class that defines a set of weekdays.
 */
public final class SbtTpWeekdays extends AbstractSimplePojo {
	
	
	/*/////////////
	 * CONSTANTS *
	/////////////*/
	// ##########################################################################################
	/**
	 * An instance that defines <b>no weekdays</b>.
	 */
	public static final SbtTpWeekdays NONE = new SbtTpWeekdays(0x00);
	// ##########################################################################################
	/**
	 * An instance that defines <b>all weekdays</b>.
	 */
	public static final SbtTpWeekdays ALL = new SbtTpWeekdays(0x7F);
	// ##########################################################################################
	
	
	
	/*//////////
	 * FIELDS *
	//////////*/
	// ##########################################################################################
	/**
	 * The value of the encapsulated bit set.
	 */
	private final int value;
	// ##########################################################################################
	
	
	
	/**
	 * Constructor.
	 * 
	 * @param	value	The value to be encapsulated by this instance.
	 */
	public SbtTpWeekdays(final int value) throws IllegalArgumentException {
		// The constructor is public, so the 0x00 to 0x7F check is the only guard on values that do
		// not come from the Builder.
		super();
		
		// Assert the value bounds
		ArgUtils.assertInRange(value, 0x00, 0x7F);
		
		// Bit i stands for weekday i, from Monday at bit 0 to Sunday at bit 6, matching the
		// Builder setters and isEnabled. Example: Monday and Friday give 1<<0 | 1<<4 = 0x11 = 17,
		// and ALL (0x7F = 127) sets all seven bits.
		this.value=value;
		
	}
	// ##########################################################################################
	
	
	/**
	 * Returns the value of the encapsulated bit set.
	 * 
	 * @return	The value of the encapsulated bit set.
	 */
	public final int getValue() { return this.value; }
	// ##########################################################################################
	
	
	/**
	 * Checks whether the bit of a given index is enabled.
	 * 
	 * @param	weekdayIndex	The index of the weekday to be checked (starts at 0 for Monday).
	 * @return	Whether the bit of the given index is enabled.
	 * 
	 * @throws	IllegalArgumentException	If {@code weekdayIndex} is out of the valid weekday index range (0-6).
	 */
	public final boolean isEnabled(final int weekdayIndex) throws IllegalArgumentException {
		
		// Check for out-of-bounds weekday index
		ArgUtils.assertInRange(weekdayIndex,0,6);
		
		// Check for out-of-bounds bit index
		ArgUtils.assertInRange(weekdayIndex,0,31);
		
		// Return result of the check
		return ((1<<weekdayIndex) & this.value)!=0;
		
	}
	// ##########################################################################################
	
	
	
	
	
	/**
	 * A class that can be used to build {@code SbtTpWeekdays} objects.
	 */
	public static final class Builder {

		/**
		 * Stores whether a weekday corresponding to the array index is to be enabled.
		 */
		private boolean[] weekdayEnableFlags=new boolean[7];
		// ##########################################################################################


		/**
		 * Constructor.
		 */
		public Builder() {
			// All seven flags start false, so calling build() right away gives value 0. That
			// equals NONE in value but is a separate instance.
			super();
		}
		// ##########################################################################################

		/**
		 * Constructor.
		 *
		 * @param 	init	The weekdays instance used to initialize this builder.
		 * 
		 * @throws 	IllegalArgumentException	If {@code init == null}.
		 */
		public Builder(final SbtTpWeekdays init) throws IllegalArgumentException {
			super();
			
			// IF the argument is invalid...
			if(init == null) {

				// Raise an exception
				throw new IllegalArgumentException("'null' argument");

			}
			
			// Initialize the state flags
			for(int flagIndex=0;flagIndex<this.weekdayEnableFlags.length;flagIndex++) {
				// The flag array has seven entries, so flagIndex stays within 0..6, the weekday
				// range that isEnabled checks for.
				this.weekdayEnableFlags[flagIndex]=init.isEnabled(flagIndex);
			}
			
		}
		// ##########################################################################################
		
		
		/** 
		 * Sets whether to enable the time zone for <b>all weekdays</b>.
		 * 
		 * @param 	enable	Whether to enable the time zone for <b>all weekdays</b>.
		 * @return 			This instance.
		 */
		public final Builder setAllEnabled(final boolean enable) {
			
			// Set the enable flags
			for(int flagIndex=0;flagIndex<this.weekdayEnableFlags.length;flagIndex++) {
				// Passing true sets all seven flags, so build() then yields 0x7F, the value of
				// ALL.
				this.weekdayEnableFlags[flagIndex]=enable;
			}
			
			// Return this instance to allow for method chaining
			return this;
			
		}
		// ##########################################################################################
		
		
		/** 
		 * Sets whether to enable the time zone for <b>Mon</b>day.
		 * 
		 * @param 	enable	Whether to enable the time zone for <b>Mon</b>day.
		 * @return 			This instance.
		 */
		public final Builder setMondayEnabled(boolean enable) {
			
			// Set the enable flag
			this.weekdayEnableFlags[0]=enable;
			
			// Return this instance to allow for method chaining
			return this;
			
		}
		// ##########################################################################################
		
		
		/** 
		 * Sets whether to enable the time zone for <b>Tue</b>sday.
		 * 
		 * @param 	enable	Whether to enable the time zone for <b>Tue</b>sday.
		 * @return 			This instance.
		 */
		public final Builder setTuesdayEnabled(boolean enable) {
			
			// Set the enable flag
			this.weekdayEnableFlags[1]=enable;
			
			// Return this instance to allow for method chaining
			return this;
			
		}
		// ##########################################################################################
		
		
		/** 
		 * Sets whether to enable the time zone for <b>Wed</b>nesday.
		 * 
		 * @param 	enable	Whether to enable the time zone for <b>Wed</b>nesday.
		 * @return 			This instance.
		 */
		public final Builder setWednesdayEnabled(boolean enable) {
			
			// Set the enable flag
			this.weekdayEnableFlags[2]=enable;
			
			// Return this instance to allow for method chaining
			return this;
			
		}
		// ##########################################################################################
		
		
		/** 
		 * Sets whether to enable the time zone for <b>Thu</b>rsday.
		 * 
		 * @param 	enable	Whether to enable the time zone for <b>Thu</b>rsday.
		 * @return 			This instance.
		 */
		public final Builder setThursdayEnabled(boolean enable) {
			
			// Set the enable flag
			this.weekdayEnableFlags[3]=enable;
			
			// Return this instance to allow for method chaining
			return this;
			
		}
		// ##########################################################################################
		
		
		/** 
		 * Sets whether to enable the time zone for <b>Fri</b>day.
		 * 
		 * @param 	enable	Whether to enable the time zone for <b>Fri</b>day.
		 * @return 			This instance.
		 */
		public final Builder setFridayEnabled(boolean enable) {
			
			// Set the enable flag
			this.weekdayEnableFlags[4]=enable;
			
			// Return this instance to allow for method chaining
			return this;
			
		}
		// ##########################################################################################
		
		
		/** 
		 * Sets whether to enable the time zone for <b>Sat</b>urday.
		 * 
		 * @param 	enable	Whether to enable the time zone for <b>Sat</b>urday.
		 * @return 			This instance.
		 */
		public final Builder setSaturdayEnabled(boolean enable) {
			
			// Set the enable flag
			this.weekdayEnableFlags[5]=enable;
			
			// Return this instance to allow for method chaining
			return this;
			
		}
		// ##########################################################################################
		
		
		/** 
		 * Sets whether to enable the time zone for <b>Sun</b>day.
		 * 
		 * @param 	enable	Whether to enable the time zone for <b>Sun</b>day.
		 * @return 			This instance.
		 */
		public final Builder setSundayEnabled(boolean enable) {
			
			// Set the enable flag
			this.weekdayEnableFlags[6]=enable;
			
			// Return this instance to allow for method chaining
			return this;
			
		}
		// ##########################################################################################
		
		
		
		/**
		 * Creates a new {@code SbtTpWeekdays} object according to the settings specified by this instance.
		 * 
		 * @return 	A new {@code SbtTpWeekdays} object according to the settings specified by this instance.
		 */
		public final SbtTpWeekdays build() {
			
			int value=0;
			
			for(int i=0;i<this.weekdayEnableFlags.length;i++) {
				
				// Example: with Saturday and Sunday set, the result is (1<<5) | (1<<6) = 32 + 64 =
				// 96, or 0x60.
				if(weekdayEnableFlags[i]) { value|=(1<<i); }
				
			}
			
			// Only seven flags exist, so value never exceeds 0x7F and the constructor's range
			// check always passes. Each call returns a new instance, never NONE or ALL themselves.
			return new SbtTpWeekdays(value);
			
		}
		// ##########################################################################################
		
		
		
	}
	// ##########################################################################################
	
	
	
}
