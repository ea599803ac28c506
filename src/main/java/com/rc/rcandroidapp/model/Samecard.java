/*
 * Pairs a card number with a bank name; equality looks only at the card number, and toString joins
 * the two with two spaces.
 */
package com.rc.rcandroidapp.model;

public class Samecard {
	
	private String cardno;
	
	private String bankname;
	
	public Samecard(){}
	
	public Samecard(String cardno, String bankname){
		this.cardno = cardno;
		this.bankname = bankname;
	}
	
	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	
	/**
	 * Every instance hashes to 0, so hash sets and maps fall back to equals to tell cards apart.
	 */
	@Override
    public int hashCode() {
        return 0;
    }
	
	/**
	 * Another Samecard is equal when its card number matches, whatever its bank name; other types
	 * go to Object.equals.
	 */
	@Override
    public boolean equals(Object obj){
        if(obj instanceof Samecard){
        	Samecard ha = (Samecard)obj;
            return ha.getCardno().equals(this.cardno);
        }
        return super.equals(obj);
    }
	
	@Override
	public String toString(){
		return cardno+"  "+bankname;
	}

}
