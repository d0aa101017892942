package app.viewmodel.factory

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The app's Koin module (KoinSetup loads it from GalverexApp.onCreate): the AppComponent that
 * SplashViewModelFactory resolves, and every view model through its definition.
 */
val appModule = module {
    factory(definition = AppConfigFactory.instance)
    viewModel(definition = AccountManagerViewModelFactory.instance)
    viewModel(definition = ApplyListViewModelFactory.instance)
    viewModel(definition = AuthorizationAccountViewModelFactory.instance)
    viewModel(definition = AuthorizationFriendDaysViewModelFactory.instance)
    viewModel(definition = AuthorizationFriendListViewModelFactory.instance)
    viewModel(definition = AuthorizationSuccessViewModelFactory.instance)
    viewModel(definition = AuthorizationViewModelFactory.instance)
    viewModel(definition = AvatarViewModelFactory.instance)
    viewModel(definition = BackUpViewModelFactory.instance)
    viewModel(definition = BindingAddressViewModelFactory.instance)
    viewModel(definition = CallDialogViewModelFactory.instance)
    viewModel(definition = ChangeGroupNameViewModelFactory.instance)
    viewModel(definition = ContactDetailViewModelFactory.instance)
    viewModel(definition = ContactListViewModelFactory.instance)
    viewModel(definition = ConversationListViewModelFactory.instance)
    viewModel(definition = ConversationViewModelFactory.instance)
    viewModel(definition = CreateAccountViewModelFactory.instance)
    viewModel(definition = CreateGroupChatViewModelFactory.instance)
    viewModel(definition = EditUserInfoViewModelFactory.instance)
    viewModel(definition = GestureLockViewModelFactory.instance)
    viewModel(definition = GroupChatAddMemberViewModelFactory.instance)
    viewModel(definition = GroupChatDetailViewModelFactory.instance)
    viewModel(definition = GroupChatRemoveMemberViewModelFactory.instance)
    viewModel(definition = IDCardViewModelFactory.instance)
    viewModel(definition = LocationSearchViewModelFactory.instance)
    viewModel(definition = LocationShowViewModelFactory.instance)
    viewModel(definition = LocationViewModelFactory.instance)
    viewModel(definition = MainViewModelFactory.instance)
    viewModel(definition = MyViewModelFactory.instance)
    viewModel(definition = RechargeViewModelFactory.instance)
    viewModel(definition = RedPacketDetailViewModelFactory.instance)
    viewModel(definition = SaveMessageTimeViewModelFactory.instance)
    viewModel(definition = ScanContactSuccessViewModelFactory.instance)
    viewModel(definition = SearchContactViewModelFactory.instance)
    viewModel(definition = SendRedPacketViewModelFactory.instance)
    viewModel(definition = ShowBigImageViewModelFactory.instance)
    viewModel(definition = SplashViewModelFactory.instance)
    viewModel(definition = TakePhotoViewModelFactory.instance)
    viewModel(definition = UnLockViewModelFactory.instance)
    viewModel(definition = VideoCallViewModelFactory.instance)
    viewModel(definition = BecomeVipViewModelDef)
    viewModel(definition = GuidePageViewModelDef)
    viewModel(definition = HelpViewModelDef)
    viewModel(definition = ScanViewModelDef)
    viewModel(definition = ShowIDQRCodeViewModelDef)
    viewModel(definition = SystemNotificationViewModelDef)
    viewModel(definition = VideoViewModelDef)
}
