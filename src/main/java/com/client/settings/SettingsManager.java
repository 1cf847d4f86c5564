package com.client.settings;

import com.client.settings.ui.widget.Widget;
import com.client.settings.ui.widget.SettingType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.UUID;
import java.util.prefs.Preferences;

public class SettingsManager {

    Preferences prefs = Preferences.userNodeForPackage(SettingsManager.class);

    public static int SLOT_0 = 0;
    public static int SLOT_1 = 1;
    public static int SLOT_2 = 2;
    public static int SLOT_3 = 3;
    public static int SLOT_4 = 4;
    public static int SLOT_5 = 5;
    public static int SLOT_6 = 6;
    public static int SLOT_7 = 7;
    public static int SLOT_8 = 8;
    public static int SLOT_9 = 9;
    public static int SLOT_10 = 10;
    public static int ITEM_DRAG_INDEX = 11;
    public static int RAID_PRAYER_INDEX = 12;
    public static int SLOT_13 = 13;
    public static int SLOT_14 = 14;
    public static int SLOT_15 = 15;
    public static int SLOT_16 = 16;
    public static int F1_BIND_INDEX = 50;
    public static int F2_BIND_INDEX = 51;
    public static int F3_BIND_INDEX = 52;
    public static int F4_BIND_INDEX = 53;
    public static int F5_BIND_INDEX = 54;
    public static int F6_BIND_INDEX = 55;
    public static int F7_BIND_INDEX = 56;
    public static int F8_BIND_INDEX = 57;
    public static int F9_BIND_INDEX = 58;
    public static int F10_BIND_INDEX = 59;
    public static int F11_BIND_INDEX = 60;
    public static int F12_BIND_INDEX = 61;
    public static int ESC_BIND_INDEX = 62;
    public static int X10_HITS_INDEX = 63;
    public static int BOUNTY_HUNTER_INDEX = 64;
    public static int OSRS_KDR_INDEX = 65;
    public static int HP_OVERLAY_INDEX = 66;
    public static int SHADING_INDEX = 67;
    public static int CLAN_CLICK_INDEX = 68;
    public static int TIMERS_INDEX = 69;
    public static int MUSIC_VOLUME = 70;
    public static int SOUND_VOLUME = 71;
    public static int AREA_SOUND_VOLUME = 72;


    public static int USERNAME_INDEX = 0;
    public static int PASSWORD_INDEX = 1;

    public static int LOGIN_SLOT_2 = 2;
    public static int LOGIN_SLOT_3 = 3;
    public static int XP_DROP_POSITION_INDEX = 4;
    public static int XP_DROP_SIZE_INDEX = 5;
    public static int XP_DROP_SPEED_INDEX = 6;
    public static int XP_DROP_COLOR_INDEX = 7;

    public int[] settingValues = new int[100];
    public String[] settingStrings = new String[100];

    private String cachedEncryptionKey = "";
    private ArrayList pendingEntries = new ArrayList();
    private String encryptionKeyPrefName = "ENCRYPTION_KEY_SETTINGS";

    private String cachedSettingsKey = "";

    private String ipKeyPrefName = "IP_KEY_SETTINGS";
    private String cachedIpKey = "";

    private int[] cycleValues;

    public SettingsManager() {

        cycleValues = new int[]{
                5,
                10,
                15,
                20
        };

        loadKeys();
    }

    /** Reads back what {@link #saveKeys} and {@link #saveKeysString} saved; the text "null" is no value. */
    private void loadKeys() {
        String[] savedValues = prefs.get("SAVE_KEYS", "").split(":");
        for (int settingIndex = 0; settingIndex < savedValues.length && settingIndex < settingValues.length; settingIndex++) {
            if (!savedValues[settingIndex].isEmpty()) {
                settingValues[settingIndex] = Integer.parseInt(savedValues[settingIndex]);
            }
        }
        String[] savedStrings = prefs.get("SAVE_KEYS_STRING", "null").split(":::");
        for (int settingIndex = 0; settingIndex < savedStrings.length && settingIndex < settingStrings.length; settingIndex++) {
            if (!savedStrings[settingIndex].equals("null")) {
                settingStrings[settingIndex] = savedStrings[settingIndex];
            }
        }
    }

    public final int getSetting(int settingId) {
        return settingValues[settingId];
    }

    public final void setSetting(int settingId, int settingValue) {
        settingValues[settingId] = settingValue;
        saveKeys();
    }

    public final void setSettingString(int settingId, String settingValue) {
        settingStrings[settingId] = settingValue;
        saveKeysString();
    }

    private void saveKeys() {
        String savedValues = "";
        for(int settingIndex = 0; settingIndex < settingValues.length; settingIndex++) {
            savedValues += settingIndex+1 == settingValues.length ? settingValues[settingIndex] : settingValues[settingIndex] + ":";
        }

        prefs.put("SAVE_KEYS", savedValues);
    }

    private void saveKeysString() {
        String savedValues = "";
        for(int settingIndex = 0; settingIndex < settingStrings.length; settingIndex++) {
            savedValues += settingIndex+1 == settingStrings.length ? settingStrings[settingIndex] : settingStrings[settingIndex] + ":::";
        }
        prefs.put("SAVE_KEYS_STRING", savedValues);
    }

    public final void loadLoginFile() {
        try {
            String loginFileLoc = System.getProperty("user.home") + "/roatpkzv5/Data/login.ini";

            File loginFile = new File(loginFileLoc);
            if (loginFile.exists()) {

                String oldUsername = "";
                String oldPassword = "";

                try (BufferedReader br = new BufferedReader(new FileReader(loginFile))) {
                    for(String line; (line = br.readLine()) != null; ) {

                        if (line.startsWith("username =")) {
                            oldUsername = line.replace("username =", "").trim();
                            System.out.println("old username:" + oldUsername);
                            continue;
                        }

                        if (line.startsWith("password =")) {
                            oldPassword = line.replace("password =", "").trim();
                            System.out.println("old password:****");
                            continue;
                        }

                    }
                }

                if (oldUsername.contains("encrypted-")) {
                    String oldUsernameEncrypted = oldUsername.replace("encrypted-encryped-encrypted","");
                    String oldPasswordEncrypted = oldPassword.replace("encrypted-encryped-encrypted", "");

                    System.out.println("oldUsername:" + oldUsernameEncrypted);
                    System.out.println("oldPassword:****");

                    oldUsername = GameClient.getCipher().decrypt(oldUsernameEncrypted);
                    oldPassword = GameClient.getCipher().decrypt(oldPasswordEncrypted);

                    System.out.println("oldUsernameDecrypted:" + oldUsername);
                    System.out.println("oldPasswordDecrypted:****");
                }

                setSettingString(SettingsManager.USERNAME_INDEX, GameClient.getCipher().encrypt(oldUsername));
                setSettingString(SettingsManager.PASSWORD_INDEX, GameClient.getCipher().encrypt(oldPassword));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows any throwable without wrapping or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final String getEncryptionKey() {
        if (cachedEncryptionKey.length() > 0)
            return cachedEncryptionKey;

        String encKey = prefs.get(encryptionKeyPrefName, "");
        if (encKey.length() == 0) {
            String uid = UUID.randomUUID().toString();
            encKey = uid + uid + uid + uid;
            prefs.put(encryptionKeyPrefName, encKey);
        }

        this.cachedEncryptionKey = encKey;

        return encKey;
    }

    public final void handleSettingToggle(SettingType settingType) {

        switch (settingType) {
            case X10_HITS_SETTING:
                setSetting(X10_HITS_INDEX, getSetting(X10_HITS_INDEX) == 0 ? 1 : 0);
                break;
            case BOUNTY_HUNTER_SKULLS:
                setSetting(BOUNTY_HUNTER_INDEX, getSetting(BOUNTY_HUNTER_INDEX) == 0 ? 1 : 0);
                break;
            case SWAP_RAID_PRAYERS_SETTING:
                int currentPrayerSetting = getSetting(RAID_PRAYER_INDEX);

                currentPrayerSetting++;

                if (currentPrayerSetting > 3)
                    currentPrayerSetting = 0;

                setSetting(RAID_PRAYER_INDEX, currentPrayerSetting);

                GameClient.getPrayerHandler().refresh();
                break;
            case RIGHT_CLICK_CLAN_SETTING:
                setSetting(CLAN_CLICK_INDEX, getSetting(CLAN_CLICK_INDEX) == 0 ? 1 : 0);
                break;
            case OSRS_KDR_OVERLAY_SETTING:
                setSetting(OSRS_KDR_INDEX, getSetting(OSRS_KDR_INDEX) == 0 ? 1 : 0);
                break;
            case HP_OVERLAY_SETTING:
                setSetting(HP_OVERLAY_INDEX, getSetting(HP_OVERLAY_INDEX) == 0 ? 1 : 0);
                break;
            case ITEM_DRAG_SETTING:
                int currentIndex = 0;

                for(int valueIndex = 0; valueIndex < this.cycleValues.length; ++valueIndex) {
                    if (this.cycleValues[valueIndex] == Options.itemDragDelay) {
                        currentIndex = valueIndex;
                    }
                }

                if (this.cycleValues.length - 1 == currentIndex) {
                    Options.itemDragDelay = this.cycleValues[0];
                } else {
                    Options.itemDragDelay = this.cycleValues[currentIndex + 1];
                }

                setSetting(ITEM_DRAG_INDEX, Options.itemDragDelay + 100);
                break;
            case SHADING_SETTING:
                setSetting(SHADING_INDEX, getSetting(SHADING_INDEX) == 0 ? 1 : 0);
                GameClient.renderer.reloadShading();
                break;
            case TIMERS:
                setSetting(TIMERS_INDEX, getSetting(TIMERS_INDEX) == 0 ? 1 : 0);
        }

        Widget.refreshAll();

    }

}
