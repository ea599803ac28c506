/*
 * Stand-in for the Bluetooth card reader (a "C821E" mPOS) that the app reaches through com.dralero.mpos,
 * built for the tests only. Under Robolectric it plays the device's side of the RFCOMM link: the shadow
 * Radio hands the app, on channel 6 of the reader's address, a BluetoothSocket whose shadowed streams
 * this reader serves. It reads the request frames that com.dralero.mpos.command.FrameCodec writes
 * (STX | LEN | SEQ | CMD | DATA | LRC | ETX), answers each with the same SEQ and CMD
 * (STX | LEN | SEQ | CMD | STATUS | PAYLOAD | LRC | ETX), and reports the end of a swipe, of a chip or
 * contactless read and of the PIN entry with SEQ + 1, in the payload layouts that BLECommandController
 * reads. It holds a master key (the one the server has on file for its number): a work key is loaded
 * when it decrypts under that key to its check value, and the PIN is sent as an ISO 9564 format 0 block
 * encrypted under the work key. The run gives it the card and the PIN typed on its keypad; a wait for
 * them ends with a timeout report after the seconds that the command asks for.
 */
package reader;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CardReader {

	/** The readers in range, by address. */
	private static final Map<String, CardReader> inRange = new HashMap<String, CardReader>();

	/** Routes an RFCOMM connection to a reader in range: the reader listens on channel 6. */
	@Implements(BluetoothDevice.class)
	public static class Radio extends ShadowBluetoothDevice {
		@RealObject
		BluetoothDevice device;

		@Implementation
		protected BluetoothSocket createRfcommSocket(int channel) throws IOException {
			CardReader r = inRange.get(device.getAddress());
			if (r == null || channel != 6)
				throw new IOException("no RFCOMM service on channel " + channel);
			return r.accept();
		}
	}

	/** A bank card: its kind (the status of the swipe report), number, expiry (YYMM), and whether its chip data holds tag 57. */
	public static class Card {
		public static final int STRIPE = 0, CHIP = 5, CONTACTLESS = 7;
		final int kind;
		final String pan, expiry;
		public boolean track2Equivalent = true;

		public Card(int kind, String pan, String expiry) {
			this.kind = kind;
			this.pan = pan;
			this.expiry = expiry;
		}

		String track2() {
			String t = pan + "D" + expiry + "2010000000";
			return t.length() % 2 == 0 ? t : t + "F";
		}
	}

	public final BluetoothDevice device;
	private final String number;
	/** The terminal master key, 16 bytes as hex. */
	public volatile String masterKey;
	/** How long one second of its countdowns lasts, in ms; a run may speed its clock up. */
	public volatile int secondMillis = 1000;
	/** When set, it reads requests and answers none. */
	public volatile boolean silent;
	/** The command codes it has received, in order, as "010D". */
	public final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

	private volatile Card card;
	private volatile String pin;
	private byte[] workKey;
	private volatile boolean on = true;
	private OutputStream toApp;

	// the operation waiting for the card or the PIN: its command, report SEQ, deadline and data
	private byte[] pendingCmd;
	private int pendingSeq;
	private long deadline;
	private byte[] random = new byte[3];
	private String amount = "000000000000";

	/** A reader in range, paired with the phone earlier. */
	public CardReader(String address, String name, String number, String masterKey) {
		this.number = number;
		this.masterKey = masterKey;
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		((ShadowBluetoothDevice) Shadow.extract(device)).setName(name);
		((ShadowBluetoothDevice) Shadow.extract(device)).setBondState(BluetoothDevice.BOND_BONDED);
		inRange.put(address, this);
	}

	/** What the system broadcasts when a discovery finds the reader. */
	public void found(Context context) {
		context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
	}

	/** The card is swiped, inserted or held to it, and the cardholder will type pin. */
	public void present(Card card, String pin) {
		this.pin = pin;
		this.card = card;
	}

	/** Switched off: the link drops. */
	public void off() {
		on = false;
		inRange.remove(device.getAddress());
	}

	private BluetoothSocket accept() {
		final BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
		final ShadowBluetoothSocket s = (ShadowBluetoothSocket) Shadow.extract(socket);
		toApp = s.getInputStreamFeeder();
		Thread t = new Thread("CardReader") {
			@Override
			public void run() {
				try {
					serve(socket, new DataInputStream(s.getOutputStreamSink()));
				} catch (IOException e) {
					// the app is gone
				}
				try {
					toApp.close();
				} catch (IOException e) {
					// closed already
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return socket;
	}

	// Serves until switched off or until the app closes the socket. It polls, for the pipe from the
	// app fails a blocking read once the app thread that last wrote has ended.
	private void serve(BluetoothSocket socket, DataInputStream in) throws IOException {
		boolean up = false;
		while (on) {
			if (socket.isConnected())
				up = true;
			else if (up)
				return;
			if (pendingCmd != null)
				report();
			if (in.available() > 0)
				request(in);
			else
				sleep();
		}
	}

	private void request(DataInputStream in) throws IOException {
		if (in.readByte() != 0x02)
			return;
		int len = in.readUnsignedShort();
		byte[] f = new byte[len + 2];
		in.readFully(f);
		int seq = f[0] & 0xFF;
		byte[] cmd = { f[1], f[2] };
		byte[] data = new byte[len - 3];
		System.arraycopy(f, 3, data, 0, data.length);
		heard.add(hex(cmd));
		if (silent)
			return;
		answer(seq, cmd, data);
	}

	private void answer(int seq, byte[] cmd, byte[] data) throws IOException {
		switch (hex(cmd)) {
			case "0101": // device info: its number, and its type at 45..52
				byte[] info = new byte[53];
				System.arraycopy(number.getBytes("US-ASCII"), 0, info, 0, number.length());
				System.arraycopy("C821E".getBytes("US-ASCII"), 0, info, 45, 5);
				send(seq, cmd, 0, info);
				break;
			case "010D": // KSN: its number, padded to 20 characters
				send(seq, cmd, 0, (number + "                    ").substring(0, 20).getBytes("US-ASCII"));
				break;
			case "0104": // reset: back to idle
				pendingCmd = null;
				send(seq, cmd, 0, null);
				break;
			case "0201": // work key: encrypted under the master key | 4-byte check value
				byte[] key = des(unhex(masterKey), copy(data, 0, 16), Cipher.DECRYPT_MODE);
				boolean ok = hex(copy(des(key, new byte[8], Cipher.ENCRYPT_MODE), 0, 4)).equals(hex(copy(data, 16, 4)));
				if (ok)
					workKey = key;
				send(seq, cmd, ok ? 0 : 6, null);
				break;
			case "0301": // swipe: random(3) | timeout | amount(6); refused without a work key
				if (workKey == null) {
					send(seq, cmd, 12, null);
					break;
				}
				random = copy(data, 0, 3);
				amount = hex(copy(data, 4, 6));
				pend(seq, cmd, data[3]);
				break;
			case "0503": // chip or contactless read of the card in place
			case "0506":
				pend(seq, cmd, 60);
				break;
			case "0401": // PIN entry: key index(8) | timeout | ...
				pend(seq, cmd, data[8]);
				break;
			default: // end of a chip read and the rest: done
				send(seq, cmd, 0, null);
		}
	}

	private void pend(int seq, byte[] cmd, int seconds) throws IOException {
		send(seq, cmd, 0, null);
		pendingCmd = cmd;
		pendingSeq = seq == 255 ? 1 : seq + 1;
		deadline = System.currentTimeMillis() + (seconds & 0xFF) * (long) secondMillis;
	}

	// Sends the report of the pending operation once it has what it waits for, or once it times out.
	private void report() throws IOException {
		byte[] cmd = pendingCmd;
		Card c = card;
		String op = hex(cmd);
		boolean ready = "0401".equals(op) ? pin != null : c != null;
		if (!ready) {
			if (System.currentTimeMillis() > deadline) {
				pendingCmd = null;
				send(pendingSeq, cmd, 3, null);
			}
			return;
		}
		pendingCmd = null;
		if ("0301".equals(op))
			send(pendingSeq, cmd, c.kind, c.kind == Card.STRIPE ? stripe(c) : null);
		else if ("0401".equals(op))
			send(pendingSeq, cmd, pin.isEmpty() ? 1 : 0, pinResult(c));
		else
			send(pendingSeq, cmd, 0, chip(c));
	}

	// random at 1, PAN (BCD, F-padded) at 8, expiry at 18, track 2 length at 20, track 2 at 21
	private byte[] stripe(Card c) {
		byte[] t2 = unhex(c.track2());
		byte[] p = new byte[21 + t2.length];
		System.arraycopy(random, 0, p, 1, 3);
		System.arraycopy(unhex((c.pan + "FFFFFFFFFFFFFFFFFFFF").substring(0, 20)), 0, p, 8, 10);
		System.arraycopy(unhex(c.expiry), 0, p, 18, 2);
		p[20] = (byte) t2.length;
		System.arraycopy(t2, 0, p, 21, t2.length);
		return p;
	}

	// 03 (done), random at 2, track 2 length at 9, track 2 at 10, then from 34 the chip data: the
	// field 55 tags, the PAN sequence number 5F34 and the track 2 equivalent 57
	private byte[] chip(Card c) {
		byte[] t2 = unhex(c.track2());
		ByteArrayOutputStream p = new ByteArrayOutputStream();
		byte[] head = new byte[34];
		head[0] = 0x03;
		System.arraycopy(random, 0, head, 2, 3);
		head[9] = (byte) t2.length;
		System.arraycopy(t2, 0, head, 10, t2.length);
		p.write(head, 0, 34);
		String tlv = "9F0206" + amount + "5F2A020156" + "9A03" + new SimpleDateFormat("yyMMdd").format(new Date())
				+ "9C0100" + "5F340101" + (c.track2Equivalent ? "57" + String.format("%02X", t2.length) + hex(t2) : "");
		byte[] d = unhex(tlv);
		p.write(d, 0, d.length);
		return p.toByteArray();
	}

	// random at 1, PIN present at 8, the PIN block (ISO 9564 format 0, under the work key) at 9
	private byte[] pinResult(Card c) {
		byte[] p = new byte[17];
		System.arraycopy(random, 0, p, 1, 3);
		if (pin.length() > 0) {
			String field = ("0" + pin.length() + pin + "FFFFFFFFFFFFFF").substring(0, 16);
			String pan = "0000" + c.pan.substring(c.pan.length() - 13, c.pan.length() - 1);
			byte[] block = unhex(field);
			byte[] panBlock = unhex(pan);
			for (int i = 0; i < 8; i++)
				block[i] ^= panBlock[i];
			p[8] = 1;
			System.arraycopy(des(workKey, block, Cipher.ENCRYPT_MODE), 0, p, 9, 8);
		}
		return p;
	}

	private void send(int seq, byte[] cmd, int status, byte[] payload) throws IOException {
		int n = payload == null ? 0 : payload.length;
		int len = 4 + n;
		byte[] f = new byte[len + 5];
		f[0] = 0x02;
		f[1] = (byte) (len >> 8);
		f[2] = (byte) len;
		f[3] = (byte) seq;
		f[4] = cmd[0];
		f[5] = cmd[1];
		f[6] = (byte) status;
		if (n > 0)
			System.arraycopy(payload, 0, f, 7, n);
		for (int i = 1; i < len + 3; i++)
			f[len + 3] ^= f[i];
		f[len + 4] = 0x03;
		toApp.write(f);
		toApp.flush();
	}

	private static void sleep() {
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Two-key triple DES, ECB. */
	static byte[] des(byte[] key16, byte[] data, int mode) {
		try {
			byte[] k = new byte[24];
			System.arraycopy(key16, 0, k, 0, 16);
			System.arraycopy(key16, 0, k, 16, 8);
			Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
			c.init(mode, new SecretKeySpec(k, "DESede"));
			return c.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] copy(byte[] b, int from, int n) {
		byte[] r = new byte[n];
		System.arraycopy(b, from, r, 0, Math.min(n, b.length - from));
		return r;
	}

	static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02X", x & 0xFF));
		return sb.toString();
	}

	static byte[] unhex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}
}
