/*
 * Pairs the two movement directions with integer codes, which getByCode looks up and toString
 * shows as "In" or "Out".
 */
package com.telnofen.warehousemanager.enumeration;

public enum MovementType {
	IN(1),OUT(2);
	
	private MovementType(Integer code){
		this.code = code;
	}
	
	private Integer code;

	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}
	
	/**
	 * Get type  of movement
	 * @param valueCode valueCode of type 
	 * 
	 * @return MovementType
	 */
	public static MovementType getByCode(int valueCode){
		// Stays null when no constant has the code: getByCode(3) returns null, while getByCode(2)
		// returns OUT.
		MovementType response = null;
		
		for (MovementType movementType : MovementType.values()) {
		
			// The Integer code is unboxed, so this compares numbers, not references.
			if(movementType.getCode()==valueCode)
				response = movementType;
		}
		
		return response;
	}
	
	public String toString(){
        switch(this){
        case IN: return "In";
        case OUT: return "Out";
        default: throw new IllegalArgumentException();
        }
    }

}
