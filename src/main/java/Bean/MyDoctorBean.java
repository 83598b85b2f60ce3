package Bean;

/**
 * 我的医生的Bean
 */
public class MyDoctorBean {
}
