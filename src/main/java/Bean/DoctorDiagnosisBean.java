/*
 * Serializable holder for one diagnosis record with a VisitId field, all fields strings. Setters
 * pass values through PublicData.returnFieldValue and getters return them as stored, so direct
 * writes to the public fields skip that pass.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

public class DoctorDiagnosisBean implements Serializable{
	
	public String Id;
	public String VisitId;
	public String DiagnosisInfo;
	public String Type;
	
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = PublicData.returnFieldValue(id);
	}
	public String getVisitId() {
		return VisitId;
	}
	public void setVisitId(String visitId) {
		VisitId = PublicData.returnFieldValue(visitId);
	}
	public String getDiagnosisInfo() {
		return DiagnosisInfo;
	}
	public void setDiagnosisInfo(String diagnosisInfo) {
		DiagnosisInfo = PublicData.returnFieldValue(diagnosisInfo);
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = PublicData.returnFieldValue(type);
	}
	
	

}
