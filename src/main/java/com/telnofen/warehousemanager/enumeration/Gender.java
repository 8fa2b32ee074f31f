package com.telnofen.warehousemanager.enumeration;

/**
 * Enum of Customer gender
 * 
 */
public enum Gender {
	MALE(1), FEMALE(2);

	private Gender(Integer code) {
		this.code = code;
	}

	private Integer code;

	public Integer getCode() {
		return code;
	}

	/**
	 * The constants are shared, so this changes the code for every caller and for getByCode.
	 */
	public void setCode(Integer code) {
		this.code = code;
	}

	/**
	 * Get type of gender
	 * 
	 * @param valueCode
	 *            valueCode of type
	 * @return Gender
	 */
	public static Gender getByCode(int valueCode) {
		// Returns null for a code that matches no constant, such as 3. The Integer code is unboxed
		// for the comparison.
		Gender response = null;
		for (Gender gender : Gender.values()) {
			if (gender.getCode() == valueCode)
				response = gender;
		}

		return response;
	}

	public String toString() {
		switch (this) {
		case MALE:
			return "Male";
		case FEMALE:
			return "Female";
		default:
			throw new IllegalArgumentException();
		}
	}

}
