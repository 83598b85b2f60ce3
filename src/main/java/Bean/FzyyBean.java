package Bean;

/**
 * 复诊预约
 */
public class FzyyBean {
}
