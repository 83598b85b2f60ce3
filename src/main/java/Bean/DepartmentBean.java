/*
 * Serializable holder for one department record, with every field a string. Each setter passes its
 * value through PublicData.returnFieldValue and each getter returns the field as stored. Only
 * values set through the setters get that pass; direct writes to the public fields do not.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

public class DepartmentBean implements Serializable{

	/**
	 * Since every field is a String, the whole object serializes with no extra work; a field of a
	 * non-serializable type added later would make serialization fail.
	 */
	public String Id;
	public String Name;
	public String HospitalId;
	public String HospitalName;
	public String Status;
	public String LastModifyById;
	public String LastModifyTime;
	/**
	 * DoctorCount and TotalCount are strings like the rest, so any arithmetic or comparison on
	 * them needs parsing first.
	 */
	public String DoctorCount;
	public String TotalCount;
	public String IsDoctorExisted;
	public String LastModifyByName;
	
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = PublicData.returnFieldValue(id);
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = PublicData.returnFieldValue(name);
	}
	public String getHospitalId() {
		return HospitalId;
	}
	public void setHospitalId(String hospitalId) {
		HospitalId = PublicData.returnFieldValue(hospitalId);
	}
	public String getHospitalName() {
		return HospitalName;
	}
	public void setHospitalName(String hospitalName) {
		HospitalName = PublicData.returnFieldValue(hospitalName);
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = PublicData.returnFieldValue(status);
	}
	public String getLastModifyById() {
		return LastModifyById;
	}
	public void setLastModifyById(String lastModifyById) {
		LastModifyById = PublicData.returnFieldValue(lastModifyById);
	}
	public String getLastModifyTime() {
		return LastModifyTime;
	}
	public void setLastModifyTime(String lastModifyTime) {
		LastModifyTime = PublicData.returnFieldValue(lastModifyTime);
	}
	public String getDoctorCount() {
		return DoctorCount;
	}
	public void setDoctorCount(String doctorCount) {
		DoctorCount = PublicData.returnFieldValue(doctorCount);
	}
	public String getTotalCount() {
		return TotalCount;
	}
	public void setTotalCount(String totalCount) {
		TotalCount = PublicData.returnFieldValue(totalCount);
	}
	public String getIsDoctorExisted() {
		return IsDoctorExisted;
	}
	public void setIsDoctorExisted(String isDoctorExisted) {
		IsDoctorExisted = PublicData.returnFieldValue(isDoctorExisted);
	}
	public String getLastModifyByName() {
		return LastModifyByName;
	}
	public void setLastModifyByName(String lastModifyByName) {
		LastModifyByName = PublicData.returnFieldValue(lastModifyByName);
	}
	
	
	
}
