/*
 * Computes the MD5 digest of a string and writes it as 32 lowercase hex characters, two per digest
 * byte. It returns null only when the MD5 algorithm is unavailable.
 */
package com.fenrobex.user.common.pub;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * 对内容进行md5编码
     *
     * @param content 编码内容
     * @return 32位小写十六进制字符串，算法不可用时为null
     */
    public static String getMD5Encoding(String content) {
        // getBytes() uses the platform default charset, so non-ASCII text can hash differently
        // where the defaults differ. A null content throws NullPointerException here.
        byte[] strTemp = content.getBytes();
        char md5String[] = null;
        // 这个字符数组是为了对照，这个地方是重点环节，之所以需要这个数组
        // 是因为我们最后会得到一个十六进制的字符串，这个字符串将十进制的字符变换成十六进制的字符
        // 因此对于"0"-"15"而言有一个一一对应的关系
        char hextable[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        MessageDigest messageDigest;
        try {
            //获得指定摘要算法
            messageDigest = MessageDigest.getInstance("MD5");
            //更新摘要
            messageDigest.update(strTemp);
            //计算消息摘要，即获得byte[]
            byte[] messageDigest_byte = messageDigest.digest();
            //对byte[] 做遍历，每个字节转为两个十六进制字符
            md5String = new char[32];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte temp = messageDigest_byte[i];
                //高4位
                md5String[k++] = hextable[temp >>> 4 & 0xf];
                //低4位
                md5String[k++] = hextable[temp & 0xf];
            }
            return new String(md5String);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
