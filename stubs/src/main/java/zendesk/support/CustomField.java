package zendesk.support;

import java.io.Serializable;

/**
 * Stand-in for the Zendesk Support SDK's ticket field: a field id and its value.
 */
public class CustomField implements Serializable {

    private final Long id;
    private final String value;

    public CustomField(Long id, String value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public String toString() {
        return id + "=" + value;
    }
}
