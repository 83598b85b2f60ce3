package Bean;

/**
 * 医生排班 - 预留
 */
public class YiShengPaiBanBean {
}
