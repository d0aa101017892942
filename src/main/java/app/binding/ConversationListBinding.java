/*
 * Abstract data-binding base for a conversation list. The constructor forwards its first three
 * arguments to ViewDataBinding and keeps the RecyclerView and the SwipeRefreshLayout as fields,
 * leaving viewModel for subclasses to assign.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galverex.chat.viewmodel.ConversationListViewModel;

public abstract class ConversationListBinding extends ViewDataBinding {

	public final RecyclerView conversationList;

	public final SwipeRefreshLayout refreshLayout;

	/** The view model. */
	public ConversationListViewModel viewModel;

	/**
	 * footerView is accepted but not stored.
	 */
	public ConversationListBinding(final Object bindingComponent, final View root, final int localFieldCount, final RecyclerView conversationList,
                                      final View footerView, final SwipeRefreshLayout refreshLayout) {
		super(bindingComponent, root, localFieldCount);
		this.conversationList = conversationList;
		this.refreshLayout = refreshLayout;

	}
}
