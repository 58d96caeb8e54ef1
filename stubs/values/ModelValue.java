// An unidentified library's cached value of a request (renamed).
package values;

public class ModelValue {
    public final Object value;

    public ModelValue(Object value) {
        this.value = value;
    }
}
