package Bean;

/**
 * 在线咨询的医生 Bean - 预留
 */
public class ZxysBean {
}
