/*
 * Serializable holder for one doctor record, with every field a string. Every getter and every
 * setter passes the value through PublicData.returnFieldValue, so a value written directly to a
 * public field still gets that pass when read. The doctor list adapter reads the name, title text,
 * hospital name, skills, score and image paths for each row. It also tests ImgPath against the
 * empty string, puts the whole bean into a Bundle with putSerializable to open the detail screen,
 * and builds the chat target from the id.
 */
package Bean;

import Comman.PublicData;

import java.io.Serializable;

/**
 * The bean travels inside an Intent through Bundle.putSerializable, so every field has to stay
 * serializable, which holds for String.
 */
public class DoctorBean implements Serializable{

	/**
	 * Prefixed with "doctor" by the list adapter to form the chat target, so "7" becomes
	 * "doctor7".
	 */
	public String Id;
	public String Name;
	public String HospitalId;
	public String DepartmentId;
	public String HospitalName;
	public String DepartmentName;
	/**
	 * TitleId and TitleText are separate fields, and setting one does not update the other; the
	 * list shows only TitleText.
	 */
	public String TitleId;
	public String TitleText;
	/**
	 * Status and StatusText are independent strings, with nothing here deriving the text from the
	 * code.
	 */
	public String Status;
	public String StatusText;
	public String LevelId;
	/**
	 * Being a String, Score is shown through the CharSequence overload of setText. An int here
	 * would be read as a string resource id.
	 */
	public String Score;
	public String Consulting;
	/**
	 * The adapter decides from ImgPath whether a picture exists but loads the URL in ImgFullPath,
	 * so the two need to be filled together.
	 */
	public String ImgPath;
	public String Skills;
	public String LastModifyByName;
	public String LastModifyTime;
	public String LastModifyById;
	public String TotalCount;
	/**
	 * ScheduleCount and ScheduleText are kept apart in the same way as the title and status pairs.
	 */
	public String ScheduleCount;
	public String ScheduleText;
	public String ImgFullPath;
	public String Introduce;
	
	public String getId() {
		return PublicData.returnFieldValue(Id);
	}
	public void setId(String id) {
		Id = PublicData.returnFieldValue(id);
	}
	public String getName() {
		return PublicData.returnFieldValue(Name);
	}
	public void setName(String name) {
		Name = PublicData.returnFieldValue(name);
	}
	public String getHospitalId() {
		return PublicData.returnFieldValue(HospitalId);
	}
	public void setHospitalId(String hospitalId) {
		HospitalId = PublicData.returnFieldValue(hospitalId);
	}
	public String getDepartmentId() {
		return PublicData.returnFieldValue(DepartmentId);
	}
	public void setDepartmentId(String departmentId) {
		DepartmentId = PublicData.returnFieldValue(departmentId);
	}
	
	
	public String getHospitalName() {
		return PublicData.returnFieldValue(HospitalName);
	}
	public void setHospitalName(String hospitalName) {
		HospitalName = PublicData.returnFieldValue(hospitalName);
	}
	public String getDepartmentName() {
		return PublicData.returnFieldValue(DepartmentName);
	}
	public void setDepartmentName(String departmentName) {
		DepartmentName = PublicData.returnFieldValue(departmentName);
	}
	public String getTitleId() {
		return PublicData.returnFieldValue(TitleId);
	}
	public void setTitleId(String titleId) {
		TitleId = PublicData.returnFieldValue(titleId);
	}
	public String getTitleText() {
		return PublicData.returnFieldValue(TitleText);
	}
	public void setTitleText(String titleText) {
		TitleText = PublicData.returnFieldValue(titleText);
	}
	public String getStatus() {
		return PublicData.returnFieldValue(Status);
	}
	public void setStatus(String status) {
		Status = PublicData.returnFieldValue(status);
	}
	public String getStatusText() {
		return PublicData.returnFieldValue(StatusText);
	}
	public void setStatusText(String statusText) {
		StatusText = PublicData.returnFieldValue(statusText);
	}
	public String getLevelId() {
		return PublicData.returnFieldValue(LevelId);
	}
	public void setLevelId(String levelId) {
		LevelId = PublicData.returnFieldValue(levelId);
	}
	public String getScore() {
		return PublicData.returnFieldValue(Score);
	}
	public void setScore(String score) {
		Score = PublicData.returnFieldValue(score);
	}
	public String getConsulting() {
		return PublicData.returnFieldValue(Consulting);
	}
	public void setConsulting(String consulting) {
		Consulting = PublicData.returnFieldValue(consulting);
	}
	/**
	 * The adapter compares this result with the empty string, so the value returned after
	 * PublicData.returnFieldValue decides between loading ImgFullPath and showing the default
	 * drawable.
	 */
	public String getImgPath() {
		return PublicData.returnFieldValue(ImgPath);
	}
	public void setImgPath(String imgPath) {
		ImgPath = PublicData.returnFieldValue(imgPath);
	}
	public String getSkills() {
		return PublicData.returnFieldValue(Skills);
	}
	public void setSkills(String skills) {
		Skills = PublicData.returnFieldValue(skills);
	}
	public String getLastModifyByName() {
		return PublicData.returnFieldValue(LastModifyByName);
	}
	public void setLastModifyByName(String lastModifyByName) {
		LastModifyByName = PublicData.returnFieldValue(lastModifyByName);
	}
	public String getLastModifyTime() {
		return PublicData.returnFieldValue(LastModifyTime);
	}
	public void setLastModifyTime(String lastModifyTime) {
		LastModifyTime = PublicData.returnFieldValue(lastModifyTime);
	}
	public String getLastModifyById() {
		return PublicData.returnFieldValue(LastModifyById);
	}
	public void setLastModifyById(String lastModifyById) {
		LastModifyById = PublicData.returnFieldValue(lastModifyById);
	}
	public String getTotalCount() {
		return PublicData.returnFieldValue(TotalCount);
	}
	public void setTotalCount(String totalCount) {
		TotalCount = PublicData.returnFieldValue(totalCount);
	}
	public String getScheduleCount() {
		return PublicData.returnFieldValue(ScheduleCount);
	}
	public void setScheduleCount(String scheduleCount) {
		ScheduleCount = PublicData.returnFieldValue(scheduleCount);
	}
	
	public String getScheduleText() {
		return PublicData.returnFieldValue(ScheduleText);
	}
	public void setScheduleText(String scheduleText) {
		ScheduleText = PublicData.returnFieldValue(scheduleText);
	}
	
	public String getImgFullPath() {
		return PublicData.returnFieldValue(ImgFullPath);
	}
	public void setImgFullPath(String imgFullPath) {
		ImgFullPath = PublicData.returnFieldValue(imgFullPath);
	}
	public String getIntroduce() {
		return PublicData.returnFieldValue(Introduce);
	}
	public void setIntroduce(String introduce) {
		Introduce = PublicData.returnFieldValue(introduce);
	}
	
	
}
