/*
 * Turns a layout id and its inflated root view into the matching ViewDataBinding subclass for this
 * module's layouts, and names the binding variables this module uses. The static layoutIds table
 * first translates each layout id into a local number from 1 to 58. getDataBinder splits that
 * number into blocks of fifty, checks the root view's tag against the expected tag string for that
 * layout, and constructs the binding. Layouts missing from the table come back as null.
 * collectDependencies supplies the mappers of other library modules, which the data binding
 * runtime can consult for layouts this table lacks. Both tables are filled in static initializers,
 * so they are complete before any method runs.
 */
package com.galverex.chat;

import app.binding.AccountManagerBinding;
import app.binding.AddressItemBinding;
import app.binding.RequestAddressItemBinding;
import app.binding.ApplyListBinding;
import app.binding.AuthorizationAccountBinding;
import app.binding.AuthorizationBinding;
import app.binding.AuthorizationFriendDaysBindingImpl;
import app.binding.AuthorizationFriendListBinding;
import app.binding.AuthorizationSuccessBinding;
import app.binding.AvatarBinding;
import app.binding.AvatarItemBinding;
import app.binding.BackUpBinding;
import app.binding.BecomeVipBinding;
import app.binding.BindingAddressBinding;
import app.binding.ChangeGroupNameBinding;
import app.binding.ContactDetailBindingImpl;
import app.binding.ContactListBinding;
import app.binding.ConversationBinding;
import app.binding.ConversationFragmentBinding;
import app.binding.ConversationItemBinding;
import app.binding.ConversationListBindingImpl;
import app.binding.CreateAccountBinding;
import app.binding.CreateGroupChatBinding;
import app.binding.EditUserInfoBinding;
import app.binding.GestureLockBinding;
import app.binding.GroupChatAddMemberBinding;
import app.binding.GroupChatDetailBindingImpl;
import app.binding.GroupInfoBinding;
import app.binding.GroupListBinding;
import app.binding.GroupRemoveMemberBinding;
import app.binding.GuidePageBinding;
import app.binding.HelpBinding;
import app.binding.HelpFragmentBinding;
import app.binding.IDCardBinding;
import app.binding.ImageBackgroundBinding;
import app.binding.ImageTextItemBinding;
import app.binding.ListItemBinding;
import app.binding.LocationBinding;
import app.binding.LocationSearchBinding;
import app.binding.LocationShowBinding;
import app.binding.MainActivityBinding;
import app.binding.MyViewModelBinding;
import app.binding.RechargeActivityBinding;
import app.binding.RedPacketDetailBindingImpl;
import app.binding.SaveMessageTimeBinding;
import app.binding.ScanBinding;
import app.binding.ScanContactSuccessBindingImpl;
import app.binding.SearchContactBinding;
import app.binding.SendRedPacketBinding;
import app.binding.ShowBigImageBinding;
import app.binding.ShowIDQRCodeBinding;
import app.binding.SimpleTextBinding;
import app.binding.SplashBinding;
import app.binding.SystemNotificationBinding;
import app.binding.TakePhotoBinding;
import app.binding.UnLockBinding;
import app.binding.VideoCallBindingImpl;
import app.binding.VideoPlayerBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances hold no state of their own, and every lookup reads only the static tables, so any
 * instance gives the same answers as any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are the R.layout constants and values are the local numbers that getDataBinder switches
     * on. The initial capacity of 58 equals the number of entries put below. For a layout that was
     * never put here, SparseIntArray.get returns its default of 0, and getDataBinder treats 0 as
     * an unknown layout.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(58);

    static {
        // Numbers run from 1 to 58 without gaps, in the same order as the cases in getDataBinder.
        // Each number must appear exactly once and must have an inner case with the same number,
        // or a lookup for that layout falls through the switch and returns null. Putting the same
        // layout key twice keeps only the later number.
        layoutIds.put(R.layout.activity_account_manager, 1);
        layoutIds.put(R.layout.activity_apply_list, 2);
        layoutIds.put(R.layout.activity_authorization, 3);
        layoutIds.put(R.layout.activity_authorization_account, 4);
        layoutIds.put(R.layout.activity_authorization_friend, 5);
        layoutIds.put(R.layout.activity_authorization_friend_days, 6);
        layoutIds.put(R.layout.activity_authorization_success, 7);
        layoutIds.put(R.layout.activity_avatar, 8);
        layoutIds.put(R.layout.activity_back_up, 9);
        layoutIds.put(R.layout.activity_become_vip, 10);
        layoutIds.put(R.layout.activity_binding_address, 11);
        layoutIds.put(R.layout.activity_change_group_name, 12);
        layoutIds.put(R.layout.activity_contact_detail, 13);
        layoutIds.put(R.layout.activity_conversation, 14);
        layoutIds.put(R.layout.activity_create_account, 15);
        layoutIds.put(R.layout.activity_create_group_chat, 16);
        layoutIds.put(R.layout.activity_edit_user_info, 17);
        layoutIds.put(R.layout.activity_gesturelock, 18);
        layoutIds.put(R.layout.activity_goup_list, 19);
        layoutIds.put(R.layout.activity_group_chat_add_member, 20);
        layoutIds.put(R.layout.activity_group_chat_detail, 21);
        layoutIds.put(R.layout.activity_group_chat_remove_member, 22);
        layoutIds.put(R.layout.activity_guide_page, 23);
        layoutIds.put(R.layout.activity_help, 24);
        layoutIds.put(R.layout.activity_id_card, 25);
        layoutIds.put(R.layout.activity_location, 26);
        layoutIds.put(R.layout.activity_location_search, 27);
        layoutIds.put(R.layout.activity_location_show, 28);
        layoutIds.put(R.layout.activity_main, 29);
        layoutIds.put(R.layout.activity_recharge, 30);
        layoutIds.put(R.layout.activity_red_package_detail, 31);
        layoutIds.put(R.layout.activity_save_message_time, 32);
        layoutIds.put(R.layout.activity_scan, 33);
        layoutIds.put(R.layout.activity_scan_contact_success, 34);
        layoutIds.put(R.layout.activity_search_contact, 35);
        layoutIds.put(R.layout.activity_send_red_package, 36);
        layoutIds.put(R.layout.activity_show_big_image, 37);
        layoutIds.put(R.layout.activity_show_id_qr_code, 38);
        layoutIds.put(R.layout.activity_splash, 39);
        layoutIds.put(R.layout.activity_system_notification, 40);
        layoutIds.put(R.layout.activity_take_photo, 41);
        layoutIds.put(R.layout.activity_unlock, 42);
        layoutIds.put(R.layout.activity_video, 43);
        layoutIds.put(R.layout.activity_video_call, 44);
        // The fragment, include and item layouts from here on are numbered and dispatched exactly
        // like the activity layouts above.
        layoutIds.put(R.layout.fragment_contact_list, 45);
        layoutIds.put(R.layout.fragment_conversation_list, 46);
        layoutIds.put(R.layout.fragment_help, 47);
        layoutIds.put(R.layout.fragment_my, 48);
        layoutIds.put(R.layout.include_func_layout, 49);
        layoutIds.put(R.layout.item_apply, 50);
        // 51 is the first number for which (n - 1) / 50 equals 1, so this entry and the ones after
        // it are handled by the second outer case in getDataBinder.
        layoutIds.put(R.layout.item_binding_address, 51);
        layoutIds.put(R.layout.item_group, 52);
        layoutIds.put(R.layout.item_group_chat_add_member_icon, 53);
        layoutIds.put(R.layout.item_group_chat_detail_icon, 54);
        layoutIds.put(R.layout.item_group_chat_icon, 55);
        layoutIds.put(R.layout.item_message, 56);
        layoutIds.put(R.layout.item_request_binding_address, 57);
        // A 59th entry would still land in the second block, since (59 - 1) / 50 is 1, but it
        // would also need its own inner case or getDataBinder would return null for it.
        layoutIds.put(R.layout.item_save_message_time, 58);
    }

    /**
     * Builds a new list on each call, holding one fresh mapper for each library module that ships
     * its own bindings. These are the base adapters library, one further library mapper, and the
     * binding collection adapter library with its RecyclerView module. Those mappers cover layouts
     * and variable ids that the tables in this class do not.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 4 matches the four mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.melsarix.android.lib.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
        return result;
    }

    /**
     * Looks the id up in VariableNames. SparseArray.get returns null for an id that was never put,
     * so 2 gives "viewModel" while 3 gives null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return VariableNames.variableNames.get(localId);
    }

    /**
     * Builds the binding for a layout inflated as a single root view. There are three possible
     * outcomes: a new binding of the class paired with the layout, an exception when the view's
     * tag is missing or does not match, or null when the layout id is not in layoutIds.
     * bidingComponent is passed unchanged to whichever binding constructor is chosen.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bidingComponent, View view, int layoutId) {
        // Translates the caller's layout id into the local number. An id that is absent from the
        // table yields 0.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Only positive local numbers are dispatched. The 0 returned for an unknown layout skips
        // straight to the final null return, without reading the view's tag.
        if(localizedLayoutId > 0) {
            // The tag is read once here and compared by exact string equality in the chosen case.
            // Because equals is called on the literal, a tag that is not a String simply fails the
            // match and leads to the invalid-tag exception, not a ClassCastException.
            final Object tag = view.getTag();
            // For a layout that is in the table, a root view with no tag is an error rather than a
            // null result, so the failure shows up at the point of binding.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            // 逻辑解释：
            // 1 到 50 之间是第一组
            // 51 到 100 之间是第二组
            // 公式 ((id - 1) / 50) 实现了分组
            switch((localizedLayoutId - 1) / 50) {

                // For example, activity_main maps to 29, and (29 - 1) / 50 is 0, so it is
                // dispatched here. item_message maps to 56, and (56 - 1) / 50 is 1, so it goes to
                // the next block. Every number from 1 to 50 has an inner case below.
                case 0: {
                    // 1 - 50
                    switch (localizedLayoutId) {
                        // Every inner case follows the same pattern. The tag must equal "layout/"
                        // plus the layout name plus "_0". On a match the binding is constructed
                        // from the component and the view; otherwise an IllegalArgumentException
                        // is thrown. No case falls through into the next, because each one either
                        // returns or throws.
                        case 1: {
                            if ("layout/activity_account_manager_0".equals(tag)) {
                                return new AccountManagerBinding(bidingComponent, view);
                            }
                            // The message carries the tag value that was actually received, so a
                            // mismatch, such as a tag belonging to a different layout, shows what
                            // the view held.
                            throw new IllegalArgumentException("The tag for activity_account_manager is invalid. Received: " + tag);
                        }
                        case 2: {
                            if ("layout/activity_apply_list_0".equals(tag)) {
                                return new ApplyListBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_apply_list is invalid. Received: " + tag);
                        }
                        case 3: {
                            if ("layout/activity_authorization_0".equals(tag)) {
                                return new AuthorizationBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_authorization is invalid. Received: " + tag);
                        }
                        case 4: {
                            if ("layout/activity_authorization_account_0".equals(tag)) {
                                return new AuthorizationAccountBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_authorization_account is invalid. Received: " + tag);
                        }
                        case 5: {
                            if ("layout/activity_authorization_friend_0".equals(tag)) {
                                return new AuthorizationFriendListBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_authorization_friend is invalid. Received: " + tag);
                        }
                        case 6: {
                            if ("layout/activity_authorization_friend_days_0".equals(tag)) {
                                // Some cases construct a class whose name ends in Impl, like this
                                // one. The declared return type is still ViewDataBinding, so
                                // callers differ only in the concrete class they may cast to.
                                return new AuthorizationFriendDaysBindingImpl(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_authorization_friend_days is invalid. Received: " + tag);
                        }
                        case 7: {
                            if ("layout/activity_authorization_success_0".equals(tag)) {
                                return new AuthorizationSuccessBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_authorization_success is invalid. Received: " + tag);
                        }
                        // The binding class is chosen per case and does not always follow the
                        // layout name: activity_avatar yields AvatarItemBinding here. A caller
                        // that casts the result must use the class listed in its layout's case.
                        case 8: {
                            if ("layout/activity_avatar_0".equals(tag)) {
                                return new AvatarItemBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_avatar is invalid. Received: " + tag);
                        }
                        case 9: {
                            if ("layout/activity_back_up_0".equals(tag)) {
                                return new BackUpBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_back_up is invalid. Received: " + tag);
                        }
                        case 10: {
                            if ("layout/activity_become_vip_0".equals(tag)) {
                                return new BecomeVipBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_become_vip is invalid. Received: " + tag);
                        }
                        case 11: {
                            if ("layout/activity_binding_address_0".equals(tag)) {
                                return new BindingAddressBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_binding_address is invalid. Received: " + tag);
                        }
                        case 12: {
                            if ("layout/activity_change_group_name_0".equals(tag)) {
                                return new ChangeGroupNameBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_change_group_name is invalid. Received: " + tag);
                        }
                        case 13: {
                            if ("layout/activity_contact_detail_0".equals(tag)) {
                                return new ContactDetailBindingImpl(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_contact_detail is invalid. Received: " + tag);
                        }
                        case 14: {
                            if ("layout/activity_conversation_0".equals(tag)) {
                                // activity_conversation yields ConversationFragmentBinding, while
                                // include_func_layout in case 49 yields ConversationBinding. The
                                // two similarly named classes belong to different layouts.
                                return new ConversationFragmentBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_conversation is invalid. Received: " + tag);
                        }
                        case 15: {
                            if ("layout/activity_create_account_0".equals(tag)) {
                                return new CreateAccountBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_create_account is invalid. Received: " + tag);
                        }
                        case 16: {
                            if ("layout/activity_create_group_chat_0".equals(tag)) {
                                return new CreateGroupChatBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_create_group_chat is invalid. Received: " + tag);
                        }
                        case 17: {
                            if ("layout/activity_edit_user_info_0".equals(tag)) {
                                return new EditUserInfoBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_edit_user_info is invalid. Received: " + tag);
                        }
                        case 18: {
                            if ("layout/activity_gesturelock_0".equals(tag)) {
                                return new GestureLockBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_gesturelock is invalid. Received: " + tag);
                        }
                        case 19: {
                            if ("layout/activity_goup_list_0".equals(tag)) {
                                return new GroupListBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_goup_list is invalid. Received: " + tag);
                        }
                        case 20: {
                            if ("layout/activity_group_chat_add_member_0".equals(tag)) {
                                return new GroupChatAddMemberBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_group_chat_add_member is invalid. Received: " + tag);
                        }
                        case 21: {
                            if ("layout/activity_group_chat_detail_0".equals(tag)) {
                                return new GroupChatDetailBindingImpl(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_group_chat_detail is invalid. Received: " + tag);
                        }
                        case 22: {
                            if ("layout/activity_group_chat_remove_member_0".equals(tag)) {
                                return new GroupRemoveMemberBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_group_chat_remove_member is invalid. Received: " + tag);
                        }
                        case 23: {
                            if ("layout/activity_guide_page_0".equals(tag)) {
                                return new GuidePageBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_guide_page is invalid. Received: " + tag);
                        }
                        case 24: {
                            if ("layout/activity_help_0".equals(tag)) {
                                return new HelpBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
                        }
                        case 25: {
                            if ("layout/activity_id_card_0".equals(tag)) {
                                return new IDCardBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_id_card is invalid. Received: " + tag);
                        }
                        case 26: {
                            if ("layout/activity_location_0".equals(tag)) {
                                return new LocationBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_location is invalid. Received: " + tag);
                        }
                        case 27: {
                            if ("layout/activity_location_search_0".equals(tag)) {
                                return new LocationSearchBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_location_search is invalid. Received: " + tag);
                        }
                        case 28: {
                            if ("layout/activity_location_show_0".equals(tag)) {
                                return new LocationShowBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_location_show is invalid. Received: " + tag);
                        }
                        case 29: {
                            if ("layout/activity_main_0".equals(tag)) {
                                return new MainActivityBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                        }
                        case 30: {
                            if ("layout/activity_recharge_0".equals(tag)) {
                                return new RechargeActivityBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_recharge is invalid. Received: " + tag);
                        }
                        case 31: {
                            if ("layout/activity_red_package_detail_0".equals(tag)) {
                                return new RedPacketDetailBindingImpl(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_red_package_detail is invalid. Received: " + tag);
                        }
                        case 32: {
                            if ("layout/activity_save_message_time_0".equals(tag)) {
                                return new SaveMessageTimeBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_save_message_time is invalid. Received: " + tag);
                        }
                        case 33: {
                            if ("layout/activity_scan_0".equals(tag)) {
                                return new ScanBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
                        }
                        case 34: {
                            if ("layout/activity_scan_contact_success_0".equals(tag)) {
                                return new ScanContactSuccessBindingImpl(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_scan_contact_success is invalid. Received: " + tag);
                        }
                        case 35: {
                            if ("layout/activity_search_contact_0".equals(tag)) {
                                return new SearchContactBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_search_contact is invalid. Received: " + tag);
                        }
                        case 36: {
                            if ("layout/activity_send_red_package_0".equals(tag)) {
                                return new SendRedPacketBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_send_red_package is invalid. Received: " + tag);
                        }
                        case 37: {
                            if ("layout/activity_show_big_image_0".equals(tag)) {
                                return new ShowBigImageBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_show_big_image is invalid. Received: " + tag);
                        }
                        case 38: {
                            if ("layout/activity_show_id_qr_code_0".equals(tag)) {
                                return new ShowIDQRCodeBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_show_id_qr_code is invalid. Received: " + tag);
                        }
                        case 39: {
                            if ("layout/activity_splash_0".equals(tag)) {
                                return new SplashBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                        }
                        case 40: {
                            if ("layout/activity_system_notification_0".equals(tag)) {
                                return new SystemNotificationBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_system_notification is invalid. Received: " + tag);
                        }
                        case 41: {
                            if ("layout/activity_take_photo_0".equals(tag)) {
                                return new TakePhotoBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_take_photo is invalid. Received: " + tag);
                        }
                        case 42: {
                            if ("layout/activity_unlock_0".equals(tag)) {
                                return new UnLockBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_unlock is invalid. Received: " + tag);
                        }
                        case 43: {
                            if ("layout/activity_video_0".equals(tag)) {
                                // activity_video yields VideoPlayerBinding, and the separate
                                // activity_video_call layout in the next case yields
                                // VideoCallBindingImpl.
                                return new VideoPlayerBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
                        }
                        case 44: {
                            if ("layout/activity_video_call_0".equals(tag)) {
                                return new VideoCallBindingImpl(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_video_call is invalid. Received: " + tag);
                        }
                        case 45: {
                            if ("layout/fragment_contact_list_0".equals(tag)) {
                                return new ContactListBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_contact_list is invalid. Received: " + tag);
                        }
                        case 46: {
                            if ("layout/fragment_conversation_list_0".equals(tag)) {
                                return new ConversationListBindingImpl(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_conversation_list is invalid. Received: " + tag);
                        }
                        case 47: {
                            if ("layout/fragment_help_0".equals(tag)) {
                                return new HelpFragmentBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
                        }
                        case 48: {
                            if ("layout/fragment_my_0".equals(tag)) {
                                return new MyViewModelBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
                        }
                        case 49: {
                            if ("layout/include_func_layout_0".equals(tag)) {
                                // include_func_layout is dispatched like any other layout in the
                                // table: it needs its own tag, and it gets its own
                                // ConversationBinding instance.
                                return new ConversationBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for include_func_layout is invalid. Received: " + tag);
                        }
                        // Case 50 is the last number of the first block. item_apply yields
                        // SimpleTextBinding.
                        case 50: {
                            if ("layout/item_apply_0".equals(tag)) {
                                return new SimpleTextBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_apply is invalid. Received: " + tag);
                        }
                    }
                    // With the current table, every value from 1 to 50 returns or throws inside
                    // its case. This break is therefore reached only by a number in this block
                    // that has no case, and that path ends in the null return below.
                    break;
                }
                // This is the block for local numbers 51 to 100, of which only 51 to 58 are in
                // use. A table value from 59 to 100 with no inner case breaks out and returns
                // null.
                case 1: {
                    // 51 - 100
                    switch (localizedLayoutId) {
                        // The cases here follow the same tag check and construction pattern as the
                        // first block.
                        case 51: {
                            if ("layout/item_binding_address_0".equals(tag)) {
                                return new AddressItemBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_binding_address is invalid. Received: " + tag);
                        }
                        case 52: {
                            if ("layout/item_group_0".equals(tag)) {
                                return new GroupInfoBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_group is invalid. Received: " + tag);
                        }
                        case 53: {
                            if ("layout/item_group_chat_add_member_icon_0".equals(tag)) {
                                return new AvatarBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_group_chat_add_member_icon is invalid. Received: " + tag);
                        }
                        case 54: {
                            if ("layout/item_group_chat_detail_icon_0".equals(tag)) {
                                return new ListItemBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_group_chat_detail_icon is invalid. Received: " + tag);
                        }
                        case 55: {
                            if ("layout/item_group_chat_icon_0".equals(tag)) {
                                return new ImageBackgroundBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_group_chat_icon is invalid. Received: " + tag);
                        }
                        // item_message yields ConversationItemBinding, which is distinct from the
                        // ConversationBinding used by include_func_layout.
                        case 56: {
                            if ("layout/item_message_0".equals(tag)) {
                                return new ConversationItemBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
                        }
                        case 57: {
                            if ("layout/item_request_binding_address_0".equals(tag)) {
                                return new RequestAddressItemBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_request_binding_address is invalid. Received: " + tag);
                        }
                        case 58: {
                            if ("layout/item_save_message_time_0".equals(tag)) {
                                // item_save_message_time yields ImageTextItemBinding, while
                                // activity_save_message_time in case 32 yields
                                // SaveMessageTimeBinding.
                                return new ImageTextItemBinding(bidingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_save_message_time is invalid. Received: " + tag);
                        }
                    }
                    // As in the first block, this break is reached only by a number in 51 to 100
                    // that lacks an inner case.
                    break;
                }
            }
        }
        // Reached for layouts outside layoutIds and for any local number without an inner case.
        // This includes numbers above 100: for 101, (101 - 1) / 50 is 2, which matches no outer
        // case.
        return null;
    }

    /**
     * Handles layouts inflated as several root views. It returns null for a null or empty array
     * and for layouts not in layoutIds. For a known layout it requires the first view to carry a
     * tag and throws if it does not. It then still returns null, because no binding is constructed
     * for any layout in this overload.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bidingComponent, View[] view, int layoutId) {
        // These checks run before view[0] is read, so a null or empty array returns null instead
        // of throwing.
        if(view == null || view.length == 0) {
            return null;
        }
        // This is the same table lookup as in the single-view overload; 0 means the layout is not
        // known to this mapper.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root view's tag is checked. The other views in the array are never
            // read.
            final Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path through this method that does not throw ends here.
        return null;
    }

    /**
     * Maps the binding variable ids used by this module to their names, and is read by
     * convertBrIdToString. The ids run from 0 to 2, and the capacity of 3 matches the three
     * entries.
     */
    public static class VariableNames {
        public static final SparseArray<String> variableNames = new SparseArray<String>(3);
        static {
            // Keys must stay unique: putting an existing id again replaces its name, and any id
            // left out makes convertBrIdToString return null for it.
            variableNames.put(0, "_all");
            variableNames.put(1, "item");
            variableNames.put(2, "viewModel");
        }
    }
}
