package cm.max.webinterface;

/**
 * 好友号码在应答中以 UTF-8 字节的十六进制串传输，这里还原成号码
 */
public class PhoneNumberEncryption {

	public static String Decrypt(String text) {
		byte[] bytes = new byte[text.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(bytes);
	}
}
