/*
 * Splits a text command into packets of at most 18 characters for sending, and formats bytes as
 * hex. sendCommand builds each packet in the shared datas list and passes it to listTobyte.
 * listTobyte copies that list into a byte array, logs it as hex and then empties datas, so each
 * packet starts from an empty buffer. Each packet starts with an ASCII sequence digit and then a
 * byte equal to the number of packets produced.
 */
package com.bralaren.direktwetter.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BytesUtil {
    private ArrayList<Byte> datas;

    /**
     * Types 1 and 2 are sent as given; any other type gets CRLF appended before the length checks,
     * so the two extra characters count toward the limits. For example, a 17-character command
     * with type 0 becomes 19 characters and is split into two packets.
     */
    public List<byte[]> sendCommand(String cm, int type) {
        List<byte[]> sends = new ArrayList<>();
        // The second header byte is 1, 2 or 3, matching how many packets the chosen branch
        // produces.
        Byte ti = (byte) 2;
        if (type != 1 && type != 2) {
            cm += "\r\n";
        }
        datas = new ArrayList<>();
        // Limits are counted in chars but the payload is copied from getBytes() in the default
        // charset, so a packet can carry more than 18 bytes when characters encode to several
        // bytes.
        if (cm.length() <= 18) {
            // 1 + 48 is the ASCII code of '1', so sequence numbers appear on the wire as the
            // digits '1' to '3'.
            datas.add((byte) (1 + 48));
            datas.add((byte) 1);
            for (int i = 0; i < cm.getBytes().length; i++) {
                datas.add(cm.getBytes()[i]);
            }
            sends.add(listTobyte(datas));
        } else if (cm.length() > 18 && cm.length() <= 36) {
            String cm1 = cm.substring(0, 18);
            String cm2 = cm.substring(18);
            datas.add((byte) (1 + 48));
            datas.add(ti);
            for (int i = 0; i < cm1.getBytes().length; i++) {
                datas.add(cm1.getBytes()[i]);
            }
            sends.add(listTobyte(datas));
            datas.clear();
            datas.add((byte) (2 + 48));
            datas.add(ti);
            for (int i = 0; i < cm2.getBytes().length; i++) {
                datas.add(cm2.getBytes()[i]);
            }
            sends.add(listTobyte(datas));
        } else if (cm.length() > 36 && cm.length() <= 54) {
            String cm1 = cm.substring(0, 18);
            String cm2 = cm.substring(18, 36);
            String cm3 = cm.substring(36);
            datas.add((byte) (1 + 48));
            datas.add((byte) 3);
            for (int i = 0; i < cm1.getBytes().length; i++) {
                datas.add(cm1.getBytes()[i]);
            }
            sends.add(listTobyte(datas));
            datas.clear();
            datas.add((byte) (2 + 48));
            datas.add((byte) 3);
            for (int i = 0; i < cm2.getBytes().length; i++) {
                datas.add(cm2.getBytes()[i]);
            }
            sends.add(listTobyte(datas));
            datas.clear();
            datas.add((byte) (3 + 48));
            datas.add((byte) 3);
            for (int i = 0; i < cm3.getBytes().length; i++) {
                datas.add(cm3.getBytes()[i]);
            }
            sends.add(listTobyte(datas));
        }
        datas.clear();
        return sends;
    }

    /**
     * Every element is cast to Byte, so a list holding any other type throws ClassCastException.
     * The array is filled before datas is cleared, so the returned packet is not affected by that
     * clear.
     */
    public byte[] listTobyte(ArrayList listbyte) {
        Object[] templist = listbyte.toArray();
        byte[] data = new byte[templist.length];
        for (int z = 0; z < templist.length; z++) {
            data[z] = (Byte) templist[z];
        }
        StringBuilder stringBuilder = new StringBuilder(data.length);
        for (byte byteChar : data)
            stringBuilder.append(String.format("%02X ", byteChar));
        Log.e("当前包的数据：",stringBuilder.toString());
        if (datas != null) {
            datas.clear();
        }
        return data;


    }

    /**
     * 将数byte组转为16进制字符串
     *
     * @param byteArray
     * @return
     */
    public static String toHexString(byte[] byteArray) {
        // Null or empty input throws instead of returning a string. Each byte becomes two
        // lowercase hex digits with a zero pad, so 0x0A gives "0a" and -1 gives "ff".
        if (byteArray == null || byteArray.length < 1) {
            throw new IllegalArgumentException("this byteArray must not be null or empty");
        }
        final StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < byteArray.length; i++) {
            if ((byteArray[i] & 0xff) < 0x10) {//小于16前面补零
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return hexString.toString().toLowerCase();
    }
}
