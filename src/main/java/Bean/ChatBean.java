/*
 * Serializable holder for one chat message, with every field a string. Setters pass each value
 * through PublicData.returnFieldValue, while getters return the field as stored, so a value
 * written straight to a public field is read back unchanged.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

public class ChatBean implements Serializable{
	
	/**
	 * The chat adapter draws "0" on the left and "1" on the right.
	 */
	public String typeString;
	public String dateString;
	public String imgaddressString;
	public String contentString;
	/**
	 * The chat adapter shows "0" as a picture and "1" as the text in contentString.
	 */
	public String isImgOrContentString;
	
	public String getTypeString() {
		return typeString;
	}
	public void setTypeString(String typeString) {
		this.typeString = PublicData.returnFieldValue(typeString);
	}
	public String getDateString() {
		return dateString;
	}
	public void setDateString(String dateString) {
		this.dateString = PublicData.returnFieldValue(dateString);
	}
	public String getImgaddressString() {
		return imgaddressString;
	}
	public void setImgaddressString(String imgaddressString) {
		this.imgaddressString = PublicData.returnFieldValue(imgaddressString);
	}
	public String getContentString() {
		return contentString;
	}
	public void setContentString(String contentString) {
		this.contentString = PublicData.returnFieldValue(contentString);
	}
	public String getIsImgOrContentString() {
		return isImgOrContentString;
	}
	public void setIsImgOrContentString(String isImgOrContentString) {
		this.isImgOrContentString = PublicData.returnFieldValue(isImgOrContentString);
	}
	
	

}
