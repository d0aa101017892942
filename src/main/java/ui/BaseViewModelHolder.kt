/*
 * Generic AndroidX ViewModel subclass, typed by a BaseViewModel, that declares no members of its
 * own.
 */
package ui

import androidx.lifecycle.ViewModel
import com.melsarix.android.lib.base.BaseViewModel

open class BaseViewModelHolder<VM : BaseViewModel>(viewModel :VM?) :ViewModel()
