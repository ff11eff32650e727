/*
 * The one message type of the app's event bus: an int type and an optional payload. Screens and
 * tool panels post it, and BaseActivity / BaseFragment deliver it to their OnEventBusListener.
 */
package photo.editor.app.core.bus.event;

public class EditEvent {
    private final int type;
    private final Object data;

    public EditEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
