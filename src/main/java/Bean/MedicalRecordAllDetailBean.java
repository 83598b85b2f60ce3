/*
 * Groups the parts of one medical record view into one serializable object: user data, patient
 * info, visit log, diagnosis and a list of doctor advice entries. Each part is created eagerly, so
 * a getter returns a non-null object unless its setter was given null. Setters store the reference
 * they receive, so later changes by the caller to that object or list show up here.
 */
package Bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 关于病历的详情BEAN
 */
public class MedicalRecordAllDetailBean implements Serializable{

    public PatientInfoBean getPatientInfoBean() {
        return patientInfoBean;
    }

    public void setPatientInfoBean(PatientInfoBean patientInfoBean) {
        this.patientInfoBean = patientInfoBean;
    }

    public VisitLogBean getVisitLogBean() {
        return visitLogBean;
    }

    public void setVisitLogBean(VisitLogBean visitLogBean) {
        this.visitLogBean = visitLogBean;
    }

    public DoctorDiagnosisBean getDoctorDiagnosisBean() {
        return doctorDiagnosisBean;
    }

    public void setDoctorDiagnosisBean(DoctorDiagnosisBean doctorDiagnosisBean) {
        this.doctorDiagnosisBean = doctorDiagnosisBean;
    }

    public ArrayList<DoctorAdviceBean> getTempDoctorAdviceBeans() {
        return tempDoctorAdviceBeans;
    }

    public void setTempDoctorAdviceBeans(ArrayList<DoctorAdviceBean> tempDoctorAdviceBeans) {
        this.tempDoctorAdviceBeans = tempDoctorAdviceBeans;
    }

    public UserDataBean getUserDataBean() {
        return userDataBean;
    }

    public void setUserDataBean(UserDataBean userDataBean) {
        this.userDataBean = userDataBean;
    }

    public UserDataBean userDataBean=new UserDataBean();
    public PatientInfoBean patientInfoBean=new PatientInfoBean();
    public VisitLogBean visitLogBean=new VisitLogBean();
    public DoctorDiagnosisBean doctorDiagnosisBean=new DoctorDiagnosisBean();
    /**
     * Serializing this bean also writes every nested bean and list element. Each of those types
     * must be serializable too, or writeObject throws NotSerializableException.
     */
    public ArrayList<DoctorAdviceBean> tempDoctorAdviceBeans=new ArrayList<>();
}
