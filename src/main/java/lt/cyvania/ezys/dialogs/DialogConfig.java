package lt.cyvania.ezys.dialogs;

/**
 * What a BaseDialog shows and whether it reports its result. The button row is shown when either
 * button is. The default shows both buttons, the close button and the title over plain text, and
 * reports the result.
 */
public class DialogConfig {
    private final boolean confirmButtonVisible;
    private final boolean cancelButtonVisible;
    private final boolean closeButtonVisible;
    private final boolean titleVisible;
    private final boolean webContent;
    private final boolean resultNotified;

    public DialogConfig() {
        this(true, true, true, true, false, true);
    }

    public DialogConfig(boolean confirmButtonVisible, boolean cancelButtonVisible, boolean closeButtonVisible,
                        boolean titleVisible, boolean webContent, boolean resultNotified) {
        this.confirmButtonVisible = confirmButtonVisible;
        this.cancelButtonVisible = cancelButtonVisible;
        this.closeButtonVisible = closeButtonVisible;
        this.titleVisible = titleVisible;
        this.webContent = webContent;
        this.resultNotified = resultNotified;
    }

    public boolean isResultNotified() {
        return resultNotified;
    }

    public boolean areButtonsVisible() {
        return confirmButtonVisible || cancelButtonVisible;
    }

    public boolean isConfirmButtonVisible() {
        return confirmButtonVisible;
    }

    public boolean isCancelButtonVisible() {
        return cancelButtonVisible;
    }

    public boolean isCloseButtonVisible() {
        return closeButtonVisible;
    }

    public boolean isTitleVisible() {
        return titleVisible;
    }

    public boolean isWebContent() {
        return webContent;
    }
}
