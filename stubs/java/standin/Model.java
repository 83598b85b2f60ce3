// Stand-in for the hospital's backend: the data the stand-in server holds (seeded from standin-seed.json, then changed in memory).
package standin;

import java.util.ArrayList;
import java.util.List;

public class Model {

	public static class Data {
		public List<Region> Regions = new ArrayList<Region>();
		public Group Group = new Group();
		public String Protocol = "";
		public List<Hospital> Hospitals = new ArrayList<Hospital>();
		public List<Department> Departments = new ArrayList<Department>();
		public List<Title> Titles = new ArrayList<Title>();
		public List<Doctor> Doctors = new ArrayList<Doctor>();
		public AppraiseOption AppraiseOption = new AppraiseOption();
		public List<User> Users = new ArrayList<User>();
		public List<Booking> Bookings = new ArrayList<Booking>();
		public List<Appraisal> Appraisals = new ArrayList<Appraisal>();
		public List<Eyesight> Eyesights = new ArrayList<Eyesight>();
		public List<Glasses> Glasses = new ArrayList<Glasses>();
		public List<Patient> Patients = new ArrayList<Patient>();
		public List<Visit> Visits = new ArrayList<Visit>();
		public List<Diagnosis> Diagnoses = new ArrayList<Diagnosis>();
		public List<Advice> Advices = new ArrayList<Advice>();
		public List<Consultation> Consultations = new ArrayList<Consultation>();
		public List<Message> Messages = new ArrayList<Message>();
		public List<News> News = new ArrayList<News>();
	}

	public static class Region {
		public String Id, Name, ParentId;
	}

	public static class Group {
		public String Name = "", Introduce = "";
	}

	public static class Hospital {
		public String Id, Name, Region, Phone, Address, Longitude, Latitude, LinkURL, LastModifyTime, Introduce;
	}

	public static class Department {
		public String Id, Name, HospitalId, LastModifyTime;
	}

	public static class Title {
		public String Id, Title;
	}

	public static class DutyDay {
		/** 1 = Monday ... 7 = Sunday */
		public int Week;
		/** "1" whole day, "2" morning, "3" afternoon */
		public String DayType;
	}

	public static class Doctor {
		public String Id, Name, HospitalId, DepartmentId, TitleId, LevelId, Skills, Introduce, LastModifyTime;
		public List<DutyDay> DutyDays = new ArrayList<DutyDay>();
	}

	public static class AppraiseOption {
		public List<String> LabelList = new ArrayList<String>();
		public int Key;
	}

	public static class User {
		public String Id, Mobile, UserName = "", UserType = "1", Sex = "", SexText = "", Age = "", Province = "", City = "",
				Region = "", OpenId = "", UnionId = "", HeadImgUrl = "", CreatTime = "", LastLoginTime = "",
				LastModiyTime = "", Source = "1", SourceText = "手机App";
	}

	public static class Booking {
		public String Id, BookingId, UserId, PatientName, Sex, Age, Mobile, Hospital, HospitalDepartment = "", Doctor = "",
				ScheduleDateText, DayType = "", BookingType, Source = "1", Status, CancelReason = "", Describe = "",
				CreateTime, LastModifyBy, LastModifyTime;
		public boolean IsAppraised;
	}

	public static class Appraisal {
		public String Id, UserId, DoctorId, BookingId;
		public int AppraiseScore;
		public String AppraiseLabel = "", CreateTime;
	}

	public static class Eyesight {
		public String Id, UserId, EyeLeft, EyeRight, GlassesEyeLeft, GlassesEyeRight, RecordTime, CreateTime, LastModifyTime;
	}

	public static class Glasses {
		public String Id, UserId, LeftSph, LeftCly, RightSph, RightCly, LastModiyTime;
		public boolean IsWear;
	}

	public static class Patient {
		public String Id, HospitalId, CardNum, Name, Sex, Age, Region, IdentityCard, Mobile, InsuranceNum;
		public boolean IsHealthInsurance;
	}

	public static class Visit {
		public String Id, PatientId, Num, Type, HospitalId, DepartmentId, DoctorId, VisitTime;
	}

	public static class Diagnosis {
		public String Id, VisitId, DiagnosisInfo, Type;
	}

	public static class Advice {
		public String Id, VisitId, Type, RecDate, AdviceName, Approach, Frequency;
	}

	public static class Consultation {
		public String Id, Mobile, DoctorId, Msg, BeginTime;
		public boolean IsClosed;
	}

	public static class Message {
		public String Id, Title, Tag, Context, LinkUrl, UserTarget, SourceTarget, Status, PublishTime, CreatedTime, EndTime,
				LastModifyBy, LastModifyTime;
	}

	public static class News {
		public String Id, Title, LabelId, LabelText, SortId, AccountName, Matter, Content, ReleaseDate, LastModifyTime;
		public int LikeCount, ReadCount;
	}
}
