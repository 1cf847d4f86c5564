package com.client.settings;

import com.client.settings.util.TextUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.prefs.Preferences;

public class MachineIdProvider {

    public static Preferences prefs = Preferences.userNodeForPackage(MachineIdProvider.class);

    private static boolean isWindows = System.getProperty("os.name").toLowerCase().contains("win");

    private static String machineIdPrefKey;
    private static String primaryIdFileName;
    private static String secondaryIdFileName;

    private static String primaryIdPath;
    private static String secondaryIdPath;

    private static boolean primaryIdExists;
    private static boolean secondaryIdExists;

    private static boolean firstRun;
    private static boolean migrationNeeded;
    private static boolean hashCheckEnabled;

    static {
        machineIdPrefKey = new String(TextUtil.decodeBase64(""));
        primaryIdFileName = isWindows ? new String(TextUtil.decodeBase64("")) : new String(TextUtil.decodeBase64(""));
        secondaryIdFileName = isWindows ? new String(TextUtil.decodeBase64("")) : new String(TextUtil.decodeBase64(""));

        primaryIdPath = System.getProperty("user.home") + "/" + primaryIdFileName;
        secondaryIdPath = System.getProperty("user.home") + "/" + secondaryIdFileName;

        primaryIdExists = new File(primaryIdPath).exists();
        secondaryIdExists = new File(secondaryIdPath).exists();

        firstRun = prefs.get(machineIdPrefKey, "").equalsIgnoreCase("") && !primaryIdExists && !secondaryIdExists;

        hashCheckEnabled = !prefs.get(machineIdPrefKey, "").equalsIgnoreCase("") || secondaryIdExists;
        migrationNeeded = !hashCheckEnabled;

    }

    private static void storeMachineId(String machineId) {
        try {
            String machineIdHash = sha256Hex("" + machineId + "");
            String machineIdBase64 = TextUtil.encodeBase64(machineId);
            prefs.put(machineIdPrefKey, machineIdBase64);

            deleteFile(primaryIdPath);
            deleteFile(secondaryIdPath);

            writeFile(primaryIdPath, machineId);
            writeFile(secondaryIdPath, machineIdHash);

            hideFile(true, primaryIdPath);
            hideFile(true, secondaryIdPath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private static String sha256Hex(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(input.getBytes("UTF-8"));
            byte[] mdbytes = md.digest();

            //convert the byte to hex format
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mdbytes.length; i++) {
                sb.append(
                        Integer.toString(
                                (mdbytes[i] & 0xff) + 0x100,
                                16).substring(1)
                );
            }

            return sb.toString();

        } catch (Exception e) {
            try {
                return TextUtil.encodeBase64(input);
            } catch (Exception ex) {
                return "";
            }
        }
    }

    public static String getMachineId() {
        if (firstRun) {
            String newKey = generateMachineId();
            storeMachineId(newKey);
            return newKey;
        }

        if (migrationNeeded) {
            String existingId = readFirstLine(primaryIdPath);
            if (looksGenerated(existingId)) {
                // keep the existing id behind a fresh seed
                String newId = makeRandomSeed() + "" + existingId;
                storeMachineId(newId);
                return newId;
            } else {
                String newKey = generateMachineId();
                storeMachineId(newKey);
                return newKey;
            }
        } else {
            String primaryId = readFirstLine(primaryIdPath);
            String checkedId = readFirstLine(primaryIdPath);

            String storedHash = readFirstLine(secondaryIdPath);

            String prefId = "";

            if (prefs.get(machineIdPrefKey, "").length() > 0)
                prefId = new String(TextUtil.decodeBase64(prefs.get(machineIdPrefKey, "")));

            String strippedUID = "";

            boolean idLooksGenerated = looksGenerated(checkedId);

            if (!idLooksGenerated) {
                System.out.println("UID TAMPERED WITH: A1");
            } else {
                if (hashCheckEnabled) {
                    boolean hashMatches = storedHash.equalsIgnoreCase(sha256Hex("" + checkedId + ""));
                    if (!hashMatches) {
                        System.out.println("UID TAMPERED WITH: A2");

                    } else {
                        if (!checkedId.equalsIgnoreCase(prefId)) {
                            System.out.println("UID TAMPERED WITH: A3");

                        } else {
                            //all good
                        }
                    }
                }
            }

            if (looksGenerated(primaryId))
                return primaryId + strippedUID;

            String returnValue = "";

            if (prefs.get(machineIdPrefKey, "").length() > 0)
                returnValue = new String(TextUtil.decodeBase64(prefs.get(machineIdPrefKey, "")));

            if (returnValue.length() > 0) {
                if (looksGenerated(returnValue)) {
                    return returnValue + strippedUID;
                } else {
                    return returnValue + strippedUID;
                }
            } else {
                return primaryId + "PREF404";
            }

        }
    }

    private static String generateMachineId() {
        Long mostSigBits = UUID.randomUUID().getMostSignificantBits();
        String id;

        if (isWindows) {
            id = makeRandomSeed() + "" + getWmiIdentity() + "2832.win32-85-" + mostSigBits;
        } else {
            id = makeRandomSeed() + "KEK0Omac-computer-" + mostSigBits;
        }

        return id;
    }

    private static boolean looksGenerated(String id) {
        if (isWindows) {
            if (id.contains("2832.win32-85-")) {
                return true;
            }
        } else {
            if (id.contains("mac-computer")) {
                return true;
            }
        }

        return false;
    }

    private static int makeRandomSeed() {
        int seed = 11100 +
                GameClient.seedOffset +
                ((int) (GameClient.seedRange * Math.random()) * 527);

        return seed;
    }

    public static int getSaltShift() {
        return GameClient.saltBase << 2;
    }

    private static boolean writeFile(String path, String content) {
        try {
            File file = new File(path);
            BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
            writer.write(content);
            writer.flush();
            writer.close();

            return true;
        } catch (Exception ex) {
            System.out.println("[FAILED] WRITING TO FILE " + path + " - " + content);
            ex.printStackTrace();
            return false;
        }
    }

    private static boolean deleteFile(String path) {
        try {
            new File(path).delete();
            return true;
        } catch (Exception e){
            return false;
        }
    }

    private static String readFirstLine(String path) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            reader.close();
            return line;

        } catch (Exception ex) {
            System.out.println("[FAILED] READING FILE " + path);
            return "";
        }
    }

    private static String getWmiIdentity() {
        try {
            String biosSerial = queryWmi("SELECT SerialNumber FROM Win32_BIOS", "SerialNumber");
            String installDate = queryWmi("Select InstallDate from Win32_OperatingSystem", "InstallDate");

            String identity = biosSerial + installDate;

            if (identity.length() < 2) {
                return "";
            }

            if (identity.toLowerCase().contains("copyright")) {
                //fallback
                if (isVirtualMachine()) {
                    return "virtualmachine";
                } else {
                    return "";
                }
            }

            if (!isVirtualMachine())
                return biosSerial + installDate;

            return biosSerial + installDate + "virtualmachine";

        } catch (Exception e) {
            return "";
        }
    }

    private static boolean isVirtualMachine() {
        try {
            String modelInformation = queryWmi("select * from win32_computersystem", "Model");
            String infoLower = modelInformation.toLowerCase();

            if (infoLower.contains("virtual") || infoLower.contains("vmware")) {
                return true;
            }

            return false;

        } catch (Exception e) {
            return false;
        }
    }

    private static void hideFile(boolean statement, String path) {
        String attrib = "+H";

        if (isWindows) {
            try {
                Process p = Runtime.getRuntime().exec(new String[]{"attrib", attrib, path});
                p.exitValue();
            } catch (Exception e) {

            }
        }
    }

    private static String runCommand(String[] command) throws IOException {
        Process p = Runtime.getRuntime().exec(command);

        BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));

        String line;
        String out = "";
        while ((line = reader.readLine()) != null) {
            if (line.contains("Microsoft") || line.equals("")) {
                continue;
            }
            out += line + "\r\n";
        }

        p.destroy();

        return out.trim();
    }

    private static String buildWmiScript(String wmiClass, String field) {
        String vbsScript = "";
        vbsScript += "Dim oWMI : Set oWMI = GetObject(\"winmgmts:\\\\.\\root\\cimv2\")\r\n";
        vbsScript += "Dim classComponent : Set classComponent = oWMI.ExecQuery(\"" + wmiClass + "\")\r\n";
        vbsScript += "Dim obj, strData\r\n";
        vbsScript += "For Each obj in classComponent\r\n";

        String fields[] = field.split(",");
        for (int i = 0; i < fields.length; i++) {
            vbsScript += "  strData = strData & obj." + fields[i] + "\r\n";
        }

        vbsScript += "Next\r\n";
        vbsScript += "wscript.echo strData\r\n";

        return vbsScript;
    }

    public static String queryWmi(String wmiClass, String field) throws Exception {
        String vbsScript = buildWmiScript(wmiClass, field);
        String path = getEnvironmentVariable("TEMP").trim() + File.separator + "jwmi.vbs";
        writeFile(path, vbsScript);
        String out = runCommand(new String[]{"cmd.exe", "/C", "cscript.exe", path});

        new File(path).delete();

        return out.trim();
    }

    private static String getEnvironmentVariable(String envvar) throws Exception {
        String var = "%" + envvar + "%";
        String out = runCommand(new String[]{"cmd.exe", "/C", "echo " + var});
        if (out.equals(var)) {
            throw new Exception("Environment variable '" + envvar + "' does not exist!");
        }
        return out;
    }

}
