package zendesk.commonui;

import java.io.Serializable;

/**
 * Stand-in for the Zendesk Support SDK's screen configuration: what a help screen was asked to
 * show, as text.
 */
public interface UiConfig extends Serializable {
}
