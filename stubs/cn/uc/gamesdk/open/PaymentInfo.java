package cn.uc.gamesdk.open;

/**
 * Stand-in for the UC game SDK's payment request.
 */
public class PaymentInfo {
    private String customInfo;
    private float amount;
    private String notifyUrl;

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    @Override
    public String toString() {
        return "customInfo=" + customInfo + " amount=" + amount + " notifyUrl=" + notifyUrl;
    }
}
