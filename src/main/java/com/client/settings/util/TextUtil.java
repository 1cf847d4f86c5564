/*
 * Collects static helpers for the client: text casing and replacement, number and percentage
 * formatting, level and rank lookups, region ids from coordinates, file MD5 hashing, Base64
 * conversion, clipboard and dialog access, error text and random numbers. Apart from the fixed
 * tables, the only shared state is the cached Java version, which getJavaVersion fills on its
 * first call.
 */
package com.client.settings.util;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;

import javax.swing.JOptionPane;

import org.apache.commons.codec.binary.Base64;

public final class TextUtil {
	
	private static int[][] rankLevels = new int[][] {
        { 200, 43500 },
    };
	 
    /**
     * Remaps a level using the rank level table.
     */
    public static int remapLevel(int level) {
        // A level equal to a first-column entry is swapped for the second column; with the one row
        // here, 200 becomes 43500 and every other level comes back unchanged.
        for (int i = 0; i < rankLevels.length; i++)
        	if (rankLevels[i][0] == level)
        		return rankLevels[i][1];
        return level;
    }
	
	/**
     * Gets a string rank for a rank stat.
     */
    public static String rankName(int rankStat) {
        // Only stats 2 to 7 have names; 0, 1, negatives and values above 7 all give "Not Ranked".
        switch (rankStat) {
			case 2:
			    return "Recruit";
			case 3:
			    return "Corporal";
			case 4:
			    return "Sergeant";
			case 5:
			    return "Lieutenant";
			case 6:
			    return "Captain";
			case 7:
			    return "General";
			default:
			    return "Not Ranked";
        }
    }
	
	/**
     * Converts a number to a percentage and only shows 2 decimal places
     */
    public static double percentOf(int number, int total) {
    	// Floors rather than rounds: 1 of 3 gives 33.333..., and floor(3333.33) / 100 = 33.33. A
    	// total of 0 gives Infinity, or NaN when number is also 0.
    	double d = (double)number / total * 100;
        return Math.floor(d * 100) / 100;
    }
	
	public static String toSentenceCase(String text) {
		char[] chars = text.toCharArray();
		boolean useUpper = true;
		boolean lastWasSpecial = false;
		StringBuilder sb = new StringBuilder();
		for (char c : chars) {
			// Capitalises the first character and each one after '.', '?' or '!', and keeps an
			// upper-case letter that directly follows a non-letter; everything else is lowered.
			// For example, "hello. WORLD (Bob)" becomes "Hello. World (Bob)".
			if (useUpper || (lastWasSpecial && Character.isUpperCase(c))) {
			    sb.append(Character.toUpperCase(c));
			    if (!Character.isWhitespace(c) && c != '.' && c != '?' && c != '!') {
			        useUpper = false;
			    }
			} else {
			    sb.append(Character.toLowerCase(c));
			    if (c == '.' || c == '?' || c == '!') {
			        useUpper = true;
			    }
			}
			// Set after any non-letter, such as a space or bracket, so that the next capital
			// survives.
			lastWasSpecial = !(!Character.isWhitespace(c) && Character.isLetter(c));
		}
		return sb.toString();
	}
	
	/**
     * Sets up a region id based on player or npc coord x and y values
     */
    public static int regionId(int x, int y) {
        // For non-negative coordinates this is x / 64 per axis, with x in the high byte: x = 3200
        // and y = 3200 give 50 and 50, so (50 << 8) + 50 = 12850.
        int regionX = (x >> 3) / 8;
        int regionY = (y >> 3) / 8;
        return (regionX << 8) + regionY;
    }
	
	private static double cachedJavaVersion = 0;
	
    public static double getJavaVersion() {
    if (cachedJavaVersion > 0)
            return cachedJavaVersion;

        try {
            String version = System.getProperty("java.version");
            // Cuts at the second dot: "1.8.0_292" gives 1.8 and "11.0.2" gives 11.0; a version
            // with no dot, such as "17", is parsed whole.
            int pos = version.indexOf('.');
            pos = version.indexOf('.', pos+1);
            double dotVersion = Double.parseDouble (version.contains(".") ? version.substring (0, pos) : version);
            cachedJavaVersion = dotVersion;
            return dotVersion;
        } catch (Exception ex) {
            // A string that cannot be cut or parsed, such as one with exactly one dot, falls back
            // to 9, and that value is cached too.
            cachedJavaVersion = 9;
            return cachedJavaVersion;
        }
    }
    
    public static String md5OfFile(String fileName) {
    	try {
    		InputStream fis = new FileInputStream(fileName);
    		byte[] buffer = new byte[1024];
    		MessageDigest md = MessageDigest.getInstance("MD5");
    		int numRead;
    		do {
    			numRead = fis.read(buffer);
    			if(numRead > 0) {
    				md.update(buffer, 0, numRead);
    			}
    		} while(numRead != -1);
    		fis.close();
    		byte[] digest = md.digest();
    	 	String hash = "";
    	 	for (byte element : digest)
    	    	hash += Integer.toString((element & 0xff) + 0x100, 16).substring(1);
    	  	return hash;
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	return "";
    }
    
    /**
     * Replaces every literal occurrence, with no regular expressions. A null source gives null and
     * a source without a match is returned as is; "a-b-c" with "-" and "+" gives "a+b+c".
     */
    public static String replaceAll(String source, String pattern, String replacement) {
        if (source == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            int i;
            int j = 0;

            if ((i = source.indexOf(pattern, j)) < 0) {
                return source;
            }

            char[] string = source.toCharArray();
            char[] with = replacement.toCharArray();
            int jump = pattern.length();

            sb.append(string, j, i - j).append(with);

            // The condition also sets j to the character after the previous match, which is where
            // the tail copy below starts.
            for (int start = i + jump;
                 (i = source.indexOf(pattern, j = start)) > 0;
                 start = i + jump) {
                sb.append(string, j, i - j).append(with);
            }

            sb.append(string, j, string.length - j);
            source = sb.toString();
            sb.setLength(0);
            return source;
        }
    }
    
    public static String stackTraceToString(Exception exception) {
    	StringWriter errors = new StringWriter();
    	exception.printStackTrace(new PrintWriter(errors));
        return errors.toString();
    }
    
    public static void showMessage(String messageTitle, String message, boolean isWarning) {
    	// A null parent lets Swing centre the dialog on screen, and the call blocks until the
    	// dialog is closed.
    	JOptionPane.showMessageDialog(null, message, messageTitle, isWarning ? JOptionPane.ERROR_MESSAGE : JOptionPane.PLAIN_MESSAGE);
    }
    
    public static String errorReport(Exception ex) {
	    StringBuilder error = new StringBuilder();
	    // Only stack frames follow this header, one per CRLF line; the exception's type and
	    // message are left out.
	    error.append("Please Screenshot this message, and send it to an admin!");
	    error.append("\r\n\r\n");
	    for (StackTraceElement element : ex.getStackTrace())
	    	error.append(element.toString()).append("\r\n");
	    return error.toString();
	}
    
	public static String encodeBase64(String toEncode) {
		try {
			Base64 base64 = new Base64();
			// getBytes and new String use the platform default charset; after any exception, null
			// is returned, as in decodeBase64.
			byte[] toEncodeBytes = toEncode.getBytes();
			byte[] encodedBytes = base64.encode(toEncodeBytes);
			return new String(encodedBytes);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String decodeBase64(String toDecode) {
		try {
			Base64 base64 = new Base64();
			byte[] toDecodeBytes = toDecode.getBytes();
			byte[] decodedBytes = base64.decode(toDecodeBytes);
			return new String(decodedBytes);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
     * Checks if text is alphanumeric
     */
	public static boolean isAlphanumeric(String text) {
	    // Needs at least one character, each an ASCII letter, digit or space, so an empty string
	    // gives false.
	    if (!text.matches("[A-Za-z0-9 ]+"))
	        return false;
	    return true;
	}
	
	public static String getClipboardText() {
		String paste = "";
		
		Toolkit tk = Toolkit.getDefaultToolkit();
        Clipboard cb = tk.getSystemClipboard();
        
        boolean hasText = false;
        Transferable content = cb.getContents(null);
        if (content != null)
        	if (content.isDataFlavorSupported(DataFlavor.stringFlavor))
        		hasText = true;
        
        if (hasText) {
        	 try
             {
                 paste = (String)content.getTransferData(DataFlavor.stringFlavor);
             }
             catch (UnsupportedFlavorException e)
             {
                 System.out.println(e);
                 e.printStackTrace();
             }
             catch (IOException e)
             {
                 System.out.println(e);
                 e.printStackTrace();
             }
        }
        return paste;
	}
	
	public static void setClipboardText(String text) {
		StringSelection selection = new StringSelection(text);
		Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
		cb.setContents(selection, null);
	}
	
	public static String formatNumber(int number) {
		// Every number up to 999, including any negative number, is returned without separators.
		if (number <= 999)
			return String.valueOf(number);
		String convert = String.valueOf(number);
		// Commas go every three digits from the right: 1234567 has length 7 and gives "1,234,567",
		// while ten-digit values such as 2147483647 take the first branch.
		int length = convert.length();
		if (length > 9) { //billions
    		return convert.substring(0, length-9) +","+ convert.substring(length-9, length-6) +","+ convert.substring(length-6, length-3) +","+ convert.substring(length-3, length);
    	}
		if (length > 6) { //millions
    		return convert.substring(0, length-6) +","+ convert.substring(length-6, length-3) +","+ convert.substring(length-3, length);
    	}
		if (length > 3) { //thousands
    		return convert.substring(0, length-3) +","+ convert.substring(length-3, length);
    	}
		return convert;
	}
	
	private static String[] chatCommands = new String[] {
		// staff commands
		"::ban",
		"::mute",
		"::mark",
		"::xteleto",
		"::xteleme",
		"::macban",
		"::macmute",
		"::ipban",
		"::ipmute",
		"::punish",
		"::copy",
		"::jail",
		"::unjail",
		"::getstats",
		"::getaccounts",
	};
	
	public static boolean startsWithCommand(String message) {
		// Matches on the lower-cased message by prefix only, so "::BAN x" and "::banana" both
		// count.
		for (int i = 0; i < chatCommands.length; i++)
			if(message.toLowerCase().startsWith(chatCommands[i]))
				return true;
		return false;
	}
	
	public static int randomUpTo(int number) {
		// Math.random stays below 1, so the result runs from 0 to number inclusive for a
		// non-negative number.
		return (int) (Math.random() * (number+1));
	}
	
	public static int randomOneTo(int number) {
		// Runs from 1 to number inclusive; a number of 0 still gives 1.
		return (int) (1 + (Math.random() * number));
	}

}
