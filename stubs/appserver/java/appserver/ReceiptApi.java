/*
 * Part of the AppServer stand-in (see AppServer): receipt QR codes and photos. The picture upload
 * (uploadimg, multipart), the handheld-ID photos (appb 212221), the legal-person photos and their T+0/T+1
 * receipt to card (appb 212231, 212233), the merchant registration (kzfh 800003), the receipts through
 * the QR codes (kzfh 800005) and the binding of a printed QR sticker (kzfh 800008).
 */
package appserver;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer.Call;
import appserver.AppServer.Refused;

class ReceiptApi {

	static void register(final AppServer s) {
		// keeps the picture as <userid>/<name>.jpg
		s.on("uploadimg", c -> {
			String userid = s.knownUser(c.body.getString("userid")).getString("userid");
			if (c.file == null || c.file.length == 0)
				throw new Refused("99999301", "图片为空");
			s.images.put(userid + "/" + c.body.getString("name") + ".jpg", c.file);
			return null;
		});
		// a new handheld-ID review, in review ("9"), on the photos kept for the user
		s.on("appb/212221", c -> {
			JSONObject u = s.knownUser(c.body.getString("userid"));
			JSONObject review = uploaded(s, c, "front", "reverse", "handheld", "bankcardimg");
			review.put("state", "9");
			review.put("remark", "");
			u.getJSONArray("handheld").add(0, review);
			return null;
		});
		// the legal-person photos: a new T+0 and T+1 application, or again the one that payflag and sbid name
		s.on("appb/212231", c -> {
			JSONObject u = s.knownUser(c.body.getString("userid"));
			JSONObject card = uploaded(s, c, "front", "reverse", "handheld", "bankcardimg", "bankcardreverse",
					"questionary", "license", "shop", "location", "counter");
			JSONObject old = u.getJSONObject("qrtocard");
			String payflag = c.body.getString("payflag");
			if (payflag == null) {
				card.put("t0_merchant", "SB" + s.digits(8));
				card.put("t1_merchant", "SB" + s.digits(8));
				card.put("t0_state", "9");
				card.put("t1_state", "9");
			} else {
				String t = "2".equals(payflag) ? "t0_" : "t1_";
				if (old == null || !old.getString(t + "merchant").equals(c.body.getString("sbid")))
					throw new Refused("21223101", "商户不存在");
				old.putAll(card);
				card = old;
				card.put(t + "state", "9");
			}
			u.put("qrtocard", card);
			return null;
		});
		// whether the legal-person photos were sent, and the review of T+0 and T+1
		s.on("appb/212233", c -> {
			JSONObject card = s.knownUser(c.body.getString("userid")).getJSONObject("qrtocard");
			JSONObject status = new JSONObject();
			status.put("uploaded", card != null);
			if (card != null)
				for (String key : Arrays.asList("t0_state", "t1_state", "t0_merchant", "t1_merchant"))
					status.put(key, card.getString(key));
			return status;
		});
		s.on("kzfh/800003", c -> {
			JSONObject u = s.knownUser(c.body.getString("userid"));
			if (u.getJSONObject("merchant") != null)
				throw new Refused("80000301", "已开通收款业务");
			String upid = c.body.getString("upid");
			if (!"0000000000000".equals(upid) && s.knownUser(upid).getJSONObject("merchant") == null)
				throw new Refused("80000302", "上级商户不存在");
			JSONObject merchant = new JSONObject();
			merchant.put("name", c.body.getString("customer"));
			merchant.put("idno", u.getString("idno"));
			merchant.put("address", c.body.getString("address"));
			merchant.put("upid", upid);
			u.put("merchant", merchant);
			return null;
		});
		// the user's receipts with a date in the range, newest first
		s.on("kzfh/800005", c -> {
			List<Object> rows = new ArrayList<Object>();
			List<Object> receipts = s.knownUser(c.body.getString("userid")).getJSONArray("receipts");
			for (Object o : receipts == null ? rows : receipts) {
				String day = ((JSONObject) o).getString("date").substring(0, 8);
				if (day.compareTo(c.body.getString("startdate")) >= 0 && day.compareTo(c.body.getString("enddate")) <= 0)
					rows.add(0, o);
			}
			return AppServer.page(c, rows);
		});
		// binds an unbound sticker to the user, on the trade password
		s.on("kzfh/800008", c -> {
			JSONObject u = s.knownUser(c.body.getString("userid"));
			if (!u.getString("tradepwd").equals(c.body.getString("psd")))
				throw new Refused("80000801", "交易密码错误");
			for (Object o : s.data.getJSONArray("stickers")) {
				JSONObject sticker = (JSONObject) o;
				if (sticker.getString("swpcode").equals(c.body.getString("swpcode"))) {
					if (sticker.getString("userid") != null)
						throw new Refused("80000803", "该二维码已被绑定");
					sticker.put("userid", u.getString("userid"));
					return null;
				}
			}
			throw new Refused("80000802", "二维码编号不存在");
		});
	}

	// the call's text fields, refused unless each photo named is kept for the user
	private static JSONObject uploaded(AppServer s, Call c, String... photos) {
		for (String photo : photos)
			if (!s.images.containsKey(c.body.getString("userid") + "/" + c.body.getString(photo)))
				throw new Refused("21222101", "照片未上传");
		return c.body.clone();
	}

	// the parts of a multipart/form-data body: the text fields as the body, the file part as the file
	static Call multipart(String boundary, byte[] sent) throws IOException {
		Call call = new Call(new JSONObject(), new JSONObject());
		String text = new String(sent, "ISO-8859-1"); // one char a byte: indexes are byte offsets
		String delimiter = "--" + boundary;
		for (int at = text.indexOf(delimiter); at >= 0;) {
			int headers = at + delimiter.length() + 2;
			int next = text.indexOf("\r\n" + delimiter, headers);
			int content = text.indexOf("\r\n\r\n", headers);
			if (next < 0 || content < 0)
				break;
			String head = text.substring(headers, content);
			byte[] value = Arrays.copyOfRange(sent, content + 4, next);
			if (head.contains("filename="))
				call.file = value;
			else
				call.body.put(head.replaceFirst("(?s).*?[; ]name=\"([^\"]*)\".*", "$1"), new String(value, "UTF-8"));
			at = next + 2;
		}
		return call;
	}
}
