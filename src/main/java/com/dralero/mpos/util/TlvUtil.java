package com.dralero.mpos.util;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * BER-TLV (EMV) conversions. Tags and values are upper-case hex strings.
 */
public class TlvUtil {

	/**
	 * Builds TLV data from tag/value pairs.
	 * 
	 * @return null when a tag or value is not hex
	 */
	public static byte[] mapToTlv(Map<String, String> map) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				byte[] tag = StringUtil.hexStr2Bytes(entry.getKey());
				byte[] value = StringUtil.hexStr2Bytes(entry.getValue());
				out.write(tag, 0, tag.length);
				int len = value.length;
				if (len > 0xFF) {
					out.write(0x82);
					out.write(len >> 8);
					out.write(len);
				} else if (len > 0x7F) {
					out.write(0x81);
					out.write(len);
				} else {
					out.write(len);
				}
				out.write(value, 0, len);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return out.toByteArray();
	}

	/**
	 * Reads TLV data into tag/value pairs. Parsing stops at the first item
	 * that does not fit in the data, so trailing bytes are ignored.
	 */
	public static Map<String, String> tlvToMap(byte[] data) {
		Map<String, String> map = new HashMap<String, String>();
		int pos = 0;
		while (pos < data.length) {
			// tag: more bytes follow when the low 5 bits are all set,
			// then while bit 8 is set
			int tagStart = pos;
			if ((data[pos++] & 0x1F) == 0x1F) {
				while (pos < data.length && (data[pos] & 0x80) != 0) {
					pos++;
				}
				pos++;
			}
			if (pos >= data.length)
				break;
			String tag = StringUtil.byte2HexStr(ByteUtil.cut(data, tagStart,
					pos - tagStart));

			// length: short form, or 81/82 followed by 1 or 2 length bytes
			int len = data[pos++] & 0xFF;
			if (len > 0x80) {
				int n = len & 0x7F;
				if (pos + n > data.length)
					break;
				len = StringUtil.byteToInt(ByteUtil.cut(data, pos, n));
				pos += n;
			}
			if (pos + len > data.length)
				break;
			map.put(tag, StringUtil.byte2HexStr(ByteUtil.cut(data, pos, len)));
			pos += len;
		}
		return map;
	}
}
