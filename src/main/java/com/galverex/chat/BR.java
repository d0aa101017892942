package com.galverex.chat;

/**
 * Binding variable ids. The binding classes compare against these numbers (setVariable: 1 for a
 * list item, 2 for a screen's view model), so the ids are fixed here rather than generated.
 * scanVm and saveMessageTimeVm are the view model variables of the scan and save-message-time
 * screens, bound under the same id as every other screen's view model.
 */
public class BR {
    public static final int _all = 0;
    public static final int item = 1;
    public static final int viewModel = 2;
    public static final int scanVm = 2;
    public static final int saveMessageTimeVm = 2;
}
