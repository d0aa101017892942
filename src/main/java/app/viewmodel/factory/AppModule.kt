/*
 * Koin definitions for the app's components and view models, each a lambda that delegates to a
 * factory object's invoke. The lambda receives the resolving Koin Scope as this, so a factory can
 * get its own dependencies from the same container. It receives the caller's ParametersHolder as
 * it, so values passed with parametersOf reach the factory unchanged. Definitions are keyed by the
 * type the factory returns, so two factories returning the same type would collide. Nothing is
 * created when the module loads; each lambda runs only when its type is resolved.
 */
package app.viewmodel.factory

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The app's Koin module (KoinSetup loads it from GalverexApp.onCreate): the AppComponent that
 * SplashViewModelFactory resolves, and every view model through its definition.
 */
val appModule = module {
    // factory, not single: every resolution of this type runs AppConfigFactory again, so separate
    // callers never share one instance.
    factory { AppConfigFactory.instance.invoke(this, it) }
    // viewModel ties the result to the requesting owner's ViewModelStore, so the same screen gets
    // the same instance back after a configuration change and the factory is not run again.
    viewModel { AccountManagerViewModelFactory.instance.invoke(this, it) }
    viewModel { ApplyListViewModelFactory.instance.invoke(this, it) }
    viewModel { AuthorizationAccountViewModelFactory.instance.invoke(this, it) }
    viewModel { AuthorizationFriendDaysViewModelFactory.instance.invoke(this, it) }
    viewModel { AuthorizationFriendListViewModelFactory.instance.invoke(this, it) }
    viewModel { AuthorizationSuccessViewModelFactory.instance.invoke(this, it) }
    viewModel { AuthorizationViewModelFactory.instance.invoke(this, it) }
    viewModel { AvatarViewModelFactory.instance.invoke(this, it) }
    viewModel { BackUpViewModelFactory.instance.invoke(this, it) }
    viewModel { BindingAddressViewModelFactory.instance.invoke(this, it) }
    // The dialog and screen view models below follow the same pattern; any arguments a screen
    // passes with parametersOf arrive here as it, and an empty holder if none.
    viewModel { CallDialogViewModelFactory.instance.invoke(this, it) }
    viewModel { ChangeGroupNameViewModelFactory.instance.invoke(this, it) }
    viewModel { ContactDetailViewModelFactory.instance.invoke(this, it) }
    viewModel { ContactListViewModelFactory.instance.invoke(this, it) }
    viewModel { ConversationListViewModelFactory.instance.invoke(this, it) }
    viewModel { ConversationViewModelFactory.instance.invoke(this, it) }
    viewModel { CreateAccountViewModelFactory.instance.invoke(this, it) }
    viewModel { CreateGroupChatViewModelFactory.instance.invoke(this, it) }
    viewModel { EditUserInfoViewModelFactory.instance.invoke(this, it) }
    viewModel { GestureLockViewModelFactory.instance.invoke(this, it) }
    viewModel { GroupChatAddMemberViewModelFactory.instance.invoke(this, it) }
    viewModel { GroupChatDetailViewModelFactory.instance.invoke(this, it) }
    viewModel { GroupChatRemoveMemberViewModelFactory.instance.invoke(this, it) }
    viewModel { IDCardViewModelFactory.instance.invoke(this, it) }
    viewModel { LocationSearchViewModelFactory.instance.invoke(this, it) }
    viewModel { LocationShowViewModelFactory.instance.invoke(this, it) }
    viewModel { LocationViewModelFactory.instance.invoke(this, it) }
    viewModel { MainViewModelFactory.instance.invoke(this, it) }
    viewModel { MyViewModelFactory.instance.invoke(this, it) }
    viewModel { RechargeViewModelFactory.instance.invoke(this, it) }
    viewModel { RedPacketDetailViewModelFactory.instance.invoke(this, it) }
    viewModel { SaveMessageTimeViewModelFactory.instance.invoke(this, it) }
    viewModel { ScanContactSuccessViewModelFactory.instance.invoke(this, it) }
    viewModel { SearchContactViewModelFactory.instance.invoke(this, it) }
    viewModel { SendRedPacketViewModelFactory.instance.invoke(this, it) }
    viewModel { ShowBigImageViewModelFactory.instance.invoke(this, it) }
    // Splash's view model is resolved the same way as the rest.
    viewModel { SplashViewModelFactory.instance.invoke(this, it) }
    viewModel { TakePhotoViewModelFactory.instance.invoke(this, it) }
    viewModel { UnLockViewModelFactory.instance.invoke(this, it) }
    viewModel { VideoCallViewModelFactory.instance.invoke(this, it) }
    // These definitions are invoked directly rather than through an instance property; the call
    // shape (scope, parameters) is the same.
    viewModel { BecomeVipViewModelDef.invoke(this, it) }
    viewModel { GuidePageViewModelDef.invoke(this, it) }
    viewModel { HelpViewModelDef.invoke(this, it) }
    viewModel { ScanViewModelDef.invoke(this, it) }
    viewModel { ShowIDQRCodeViewModelDef.invoke(this, it) }
    viewModel { SystemNotificationViewModelDef.invoke(this, it) }
    viewModel { VideoViewModelDef.invoke(this, it) }
}
