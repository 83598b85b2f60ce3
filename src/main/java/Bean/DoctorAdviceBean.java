/*
 * Serializable holder for one advice record, with every field a string. Setters pass values
 * through PublicData.returnFieldValue and getters return them as stored, so direct writes to the
 * public fields skip that pass.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

public class DoctorAdviceBean implements Serializable{
	
	public String Id;
	public String VisitId;
	public String Type;
	public String RecDate;
	
	public String AdviceName;
	
	public String Approach;
	public String Frequency;
	
	/**
	 * RecDate, RecDateFormat and RecDateStamp are three separate strings. None is derived from
	 * another here, so each has to be set on its own.
	 */
	public String RecDateFormat;
	public String RecDateStamp;
	
	
	public String getRecDateStamp() {
		return RecDateStamp;
	}
	public void setRecDateStamp(String recDateStamp) {
		RecDateStamp = PublicData.returnFieldValue(recDateStamp);
	}
	public String getRecDateFormat() {
		return RecDateFormat;
	}
	public void setRecDateFormat(String recDateFormat) {
		RecDateFormat = PublicData.returnFieldValue(recDateFormat);
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = PublicData.returnFieldValue(id);
	}
	public String getAdviceName() {
		return AdviceName;
	}
	public void setAdviceName(String adviceName) {
		AdviceName = PublicData.returnFieldValue(adviceName);
	}
	public String getApproach() {
		return Approach;
	}
	public void setApproach(String approach) {
		Approach = PublicData.returnFieldValue(approach);
	}
	public String getFrequency() {
		return Frequency;
	}
	public void setFrequency(String frequency) {
		Frequency = PublicData.returnFieldValue(frequency);
	}
	public String getVisitId() {
		return VisitId;
	}
	public void setVisitId(String visitId) {
		VisitId = PublicData.returnFieldValue(visitId);
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = PublicData.returnFieldValue(type);
	}
	public String getRecDate() {
		return RecDate;
	}
	public void setRecDate(String recDate) {
		RecDate = PublicData.returnFieldValue(recDate);
	}
	
	
	
	
}
