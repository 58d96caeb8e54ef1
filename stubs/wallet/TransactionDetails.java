// Stand-in for Google Pay's TransactionInfo: total price, its status and the currency.
package wallet;

public class TransactionDetails {
    public String totalPrice;
    public int priceStatus;
    public String currency;
}
