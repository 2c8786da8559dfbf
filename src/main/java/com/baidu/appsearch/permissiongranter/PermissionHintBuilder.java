/*
 * Builds the fixed list of permission hints that the parent PermissionDialogHint works from. The
 * constructor runs eleven private helpers in a set order. Each helper creates one
 * PermissionHintItem and fills it with a group of Android permission names. It also adds four
 * texts looked up through the supplied Context, then appends the item to a shared list. Once every
 * helper has run, the finished list goes to the parent through setPermissionHintText. The helpers
 * only append, so the item order follows the calls in the constructor, not the order in which the
 * helpers are declared.
 */
package com.baidu.appsearch.permissiongranter;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclass whose whole job is to hand the parent its hint list; it declares no fields and nothing
 * public besides the constructor.
 */
public class PermissionHintBuilder extends PermissionDialogHint {
    
    /**
     * Puts the read and write calendar permissions into one item so both share a single set of
     * texts. Every helper follows this same shape: permission list first, then guide dialog hint
     * and title, then dialog hint and title, and finally exactly one append to hintList.
     */
    private void addCalendarHint(List<PermissionHintItem> hintList, Context context) {
        PermissionHintItem hint = new PermissionHintItem();

        List<String> permission = new ArrayList<String>();
        permission.add(Manifest.permission.READ_CALENDAR);
        permission.add(Manifest.permission.WRITE_CALENDAR);
        hint.setPermission(permission);

        // getString resolves each text right away against the Context's current resources, so the
        // item holds plain strings; a later locale change does not alter an already built hint,
        // and an id absent from the resources throws Resources.NotFoundException.
        hint.setGuideDialogHint(context.getString(PermissionResourceIds.StringResources.calendar_permission_guide_dialog_hint));
        hint.setGuideDialogTitle(context.getString(PermissionResourceIds.StringResources.calendar_permission_guide_dialog_title));
        hint.setDialogHint(context.getString(PermissionResourceIds.StringResources.calendar_permission_dialog_hint));
        hint.setDialogTitle(context.getString(PermissionResourceIds.StringResources.calendar_permission_dialog_title));

        hintList.add(hint);
    }

    /**
     * Camera item with a single permission in its list.
     */
    private void addCameraHint(List<PermissionHintItem> hintList, Context context) {
        PermissionHintItem hint = new PermissionHintItem();

        List<String> permission = new ArrayList<String>();
        permission.add(Manifest.permission.CAMERA);
        hint.setPermission(permission);

        hint.setGuideDialogHint(context.getString(PermissionResourceIds.StringResources.camera_permission_guide_dialog_hint));
        hint.setGuideDialogTitle(context.getString(PermissionResourceIds.StringResources.camera_permission_guide_dialog_title));
        hint.setDialogHint(context.getString(PermissionResourceIds.StringResources.camera_permission_dialog_hint));
        hint.setDialogTitle(context.getString(PermissionResourceIds.StringResources.camera_permission_dialog_title));

        hintList.add(hint);
    }

    /**
     * Contacts item grouping three permissions: read and write contacts plus GET_ACCOUNTS, which
     * all share the contacts texts.
     */
    private void addContactsHint(List<PermissionHintItem> hintList, Context context) {
        PermissionHintItem hint = new PermissionHintItem();

        List<String> permission = new ArrayList<String>();
        permission.add(Manifest.permission.READ_CONTACTS);
        permission.add(Manifest.permission.WRITE_CONTACTS);
        permission.add(Manifest.permission.GET_ACCOUNTS);
        hint.setPermission(permission);

        hint.setGuideDialogHint(context.getString(PermissionResourceIds.StringResources.contacts_permission_guide_dialog_hint));
        hint.setGuideDialogTitle(context.getString(PermissionResourceIds.StringResources.contacts_permission_guide_dialog_title));
        hint.setDialogHint(context.getString(PermissionResourceIds.StringResources.contacts_permission_dialog_hint));
        hint.setDialogTitle(context.getString(PermissionResourceIds.StringResources.contacts_permission_dialog_title));

        hintList.add(hint);
    }

    /**
     * Location item covering both fine and coarse location under one set of texts.
     */
    private void addLocationHint(List<PermissionHintItem> hintList, Context context) {
        PermissionHintItem hint = new PermissionHintItem();

        List<String> permission = new ArrayList<String>();
        permission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        hint.setPermission(permission);

        hint.setGuideDialogHint(context.getString(PermissionResourceIds.StringResources.location_permission_guide_dialog_hint));
        hint.setGuideDialogTitle(context.getString(PermissionResourceIds.StringResources.location_permission_guide_dialog_title));
        hint.setDialogHint(context.getString(PermissionResourceIds.StringResources.location_permission_dialog_hint));
        hint.setDialogTitle(context.getString(PermissionResourceIds.StringResources.location_permission_dialog_title));

        hintList.add(hint);
    }

    /**
     * Audio recording item; although declared here, the constructor adds it tenth, just before the
     * settings item.
     */
    private void addVoiceHint(List<PermissionHintItem> hintList, Context context) {
        PermissionHintItem hint = new PermissionHintItem();

        List<String> permission = new ArrayList<String>();
        permission.add(Manifest.permission.RECORD_AUDIO);
        hint.setPermission(permission);

        hint.setGuideDialogHint(context.getString(PermissionResourceIds.StringResources.voice_permission_guide_dialog_hint));
        hint.setGuideDialogTitle(context.getString(PermissionResourceIds.StringResources.voice_permission_guide_dialog_title));
        hint.setDialogHint(context.getString(PermissionResourceIds.StringResources.voice_permission_dialog_hint));
        hint.setDialogTitle(context.getString(PermissionResourceIds.StringResources.voice_permission_dialog_title));

        hintList.add(hint);
    }

    /**
     * Phone item with seven strings: the phone group constant from Manifest.permission_group
     * followed by six individual call and call log permissions, all sharing the phone texts.
     */
    private void addPhoneHint(List<PermissionHintItem> hintList, Context context) {
        PermissionHintItem hint = new PermissionHintItem();

        List<String> permission = new ArrayList<String>();
        permission.add(Manifest.permission_group.PHONE);
        permission.add(Manifest.permission.CALL_PHONE);
        permission.add(Manifest.permission.PROCESS_OUTGOING_CALLS);
        permission.add(Manifest.permission.USE_SIP);
        permission.add(Manifest.permission.ADD_VOICEMAIL);
        permission.add(Manifest.permission.WRITE_CALL_LOG);
        permission.add(Manifest.permission.READ_CALL_LOG);
        hint.setPermission(permission);

        hint.setGuideDialogHint(context.getString(PermissionResourceIds.StringResources.phone_permission_guide_dialog_hint));
        hint.setGuideDialogTitle(context.getString(PermissionResourceIds.StringResources.phone_permission_guide_dialog_title));
        hint.setDialogHint(context.getString(PermissionResourceIds.StringResources.phone_permission_dialog_hint));
        hint.setDialogTitle(context.getString(PermissionResourceIds.StringResources.phone_permission_dialog_title));

        hintList.add(hint);
    }

    /**
     * Body sensors item with a single permission.
     */
    private void addSensorsHint(List<PermissionHintItem> hintList, Context context) {
        PermissionHintItem hint = new PermissionHintItem();

        List<String> permission = new ArrayList<String>();
        permission.add(Manifest.permission.BODY_SENSORS);
        hint.setPermission(permission);

        hint.setGuideDialogHint(context.getString(PermissionResourceIds.StringResources.sensors_permission_guide_dialog_hint));
        hint.setGuideDialogTitle(context.getString(PermissionResourceIds.StringResources.sensors_permission_guide_dialog_title));
        hint.setDialogHint(context.getString(PermissionResourceIds.StringResources.sensors_permission_dialog_hint));
        hint.setDialogTitle(context.getString(PermissionResourceIds.StringResources.sensors_permission_dialog_title));

        hintList.add(hint);
    }

    /**
     * SMS item grouping five messaging permissions, covering sending, receiving and reading SMS as
     * well as MMS and WAP push reception.
     */
    private void addSmsHint(List<PermissionHintItem> hintList, Context context) {
        PermissionHintItem hint = new PermissionHintItem();

        List<String> permission = new ArrayList<String>();
        permission.add(Manifest.permission.SEND_SMS);
        permission.add(Manifest.permission.RECEIVE_SMS);
        permission.add(Manifest.permission.READ_SMS);
        permission.add(Manifest.permission.RECEIVE_MMS);
        permission.add(Manifest.permission.RECEIVE_WAP_PUSH);
        hint.setPermission(permission);

        hint.setGuideDialogHint(context.getString(PermissionResourceIds.StringResources.sms_permission_guide_dialog_hint));
        hint.setGuideDialogTitle(context.getString(PermissionResourceIds.StringResources.sms_permission_guide_dialog_title));
        hint.setDialogHint(context.getString(PermissionResourceIds.StringResources.sms_permission_dialog_hint));
        hint.setDialogTitle(context.getString(PermissionResourceIds.StringResources.sms_permission_dialog_title));

        hintList.add(hint);
    }

    /**
     * Storage item holding read and write external storage together.
     */
    private void addStorageHint(List<PermissionHintItem> hintList, Context context) {
        PermissionHintItem hint = new PermissionHintItem();

        List<String> permission = new ArrayList<String>();
        permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hint.setPermission(permission);

        hint.setGuideDialogHint(context.getString(PermissionResourceIds.StringResources.storage_permission_guide_dialog_hint));
        hint.setGuideDialogTitle(context.getString(PermissionResourceIds.StringResources.storage_permission_guide_dialog_title));
        hint.setDialogHint(context.getString(PermissionResourceIds.StringResources.storage_permission_dialog_hint));
        hint.setDialogTitle(context.getString(PermissionResourceIds.StringResources.storage_permission_dialog_title));

        hintList.add(hint);
    }

    /**
     * Phone state item, kept apart from the phone item, holding READ_PHONE_STATE and
     * MODIFY_PHONE_STATE with its own state texts.
     */
    private void addStateHint(List<PermissionHintItem> hintList, Context context) {
        PermissionHintItem hint = new PermissionHintItem();

        List<String> permission = new ArrayList<String>();
        permission.add(Manifest.permission.READ_PHONE_STATE);
        permission.add(Manifest.permission.MODIFY_PHONE_STATE);
        hint.setPermission(permission);

        hint.setGuideDialogHint(context.getString(PermissionResourceIds.StringResources.state_permission_guide_dialog_hint));
        hint.setGuideDialogTitle(context.getString(PermissionResourceIds.StringResources.state_permission_guide_dialog_title));
        hint.setDialogHint(context.getString(PermissionResourceIds.StringResources.state_permission_dialog_hint));
        hint.setDialogTitle(context.getString(PermissionResourceIds.StringResources.state_permission_dialog_title));

        hintList.add(hint);
    }

    /**
     * System settings item holding WRITE_SETTINGS alone; it is the last item added by the
     * constructor.
     */
    private void addSettingsHint(List<PermissionHintItem> hintList, Context context) {
        PermissionHintItem hint = new PermissionHintItem();

        List<String> permission = new ArrayList<String>();
        permission.add(Manifest.permission.WRITE_SETTINGS);
        hint.setPermission(permission);

        hint.setGuideDialogHint(context.getString(PermissionResourceIds.StringResources.settings_permission_guide_dialog_hint));
        hint.setGuideDialogTitle(context.getString(PermissionResourceIds.StringResources.settings_permission_guide_dialog_title));
        hint.setDialogHint(context.getString(PermissionResourceIds.StringResources.settings_permission_dialog_hint));
        hint.setDialogTitle(context.getString(PermissionResourceIds.StringResources.settings_permission_dialog_title));

        hintList.add(hint);
    }

    /**
     * context must be non-null, since every helper calls getString on it. The parent is built with
     * null, and the real list is installed by the final setPermissionHintText call, so the parent
     * only sees a complete list.
     */
    public PermissionHintBuilder(Context context) {
        super(null);
        // Accumulator shared by all helpers; each call appends exactly one item, so the list ends
        // with eleven entries.
        List<PermissionHintItem> list = new ArrayList<PermissionHintItem>();

        // Call order fixes list order: calendar lands at index 0 and settings at index 10, so
        // moving a line here reorders what the parent receives.
        addCalendarHint(list, context);
        addCameraHint(list, context);
        addContactsHint(list, context);
        addLocationHint(list, context);
        addPhoneHint(list, context);
        addSensorsHint(list, context);
        addSmsHint(list, context);
        addStorageHint(list, context);
        addStateHint(list, context);
        addVoiceHint(list, context);
        addSettingsHint(list, context);

        // Done last so the parent receives the list only after all eleven items are in it.
        setPermissionHintText(list);
    }
}
