package com.quavonex.reader.managa.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class ImageFactory {

	/**
	 * 对指定文件加密，处理后的新文件为原文件名 加密算法：对每个字节增一 byte汇总为256个数字，255那个字节不需要增一，直接变为原来(0000
	 * 0000)，最后在文件末尾追加字符串
	 * 
	 * @param realPath
	 *            文件路径
	 * @param ys
	 *            追加到文件末尾的字符串
	 * @throws Exception
	 */
	public static void encrypt(String realPath,String ys) throws Exception {
		File source = new File(realPath);
		String path = source.getPath();
		/* 判断路径的正确性 */
		if (source.exists()) {
			/* 临时文件的名字 */
			String tmpPath = path.substring(0, path.lastIndexOf("\\")) + "\\abc";
			/* 临时文件 */
			File tmp = new File(tmpPath);
			/* 读取原始文件的二进制流 */
			InputStream ips = new FileInputStream(realPath);
			/* 输出临时文件的二进制流 */
			OutputStream ops = new FileOutputStream(tmpPath);

			/* 每次处理1K字节的内容 */
			byte[] buffer = new byte[1024];
			/* 每次处理后的内容，准备写入文件 */
			byte[] buffer2 = new byte[1024];
			int len = -1;
			while ((len = ips.read(buffer)) > 0) {
				for (int i = 0; i < len; i++) {
					/* 对每个字节进行处理 */
					if (buffer[i] == (byte) 255) {
						buffer2[i] = (byte) 0;
					} else {
						buffer2[i] = (byte) (buffer[i] + 1);
					}
				}
				/* 写入临时文件 */
				ops.write(buffer2, 0, len);
				ops.flush();
			}
			ips.close();
			ops.close();
			/* 删除原始文件 */
			source.delete();
			/* 临时文件更名为原始文件名 */
			tmp.renameTo(new File(realPath));
			appendMethodA(realPath,ys);
			System.out.println("加密成功");
		}
	}
	/**
	 * 在指定文件追加加密字符串
	 * */
	public static void appendMethodA(String fileName, String content) {
		try {
			// 打开一个随机访问文件流，按读写方式
			RandomAccessFile randomFile = new RandomAccessFile(fileName, "rw");
			// 文件长度，字节数
			long fileLength = randomFile.length();
			// 将写文件指针移到文件尾。
			randomFile.seek(fileLength);
			randomFile.writeBytes(content);
			randomFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 解密同加密算法正好相反，末尾追加的 ysLength 个字节不写入目标文件
	 */
	public static String decrypt(String realPath, String savePath, int ysLength) throws Exception {
		File source = new File(realPath);
		if (source.exists()) {
			File save = new File(savePath);
			if (!save.getParentFile().exists()) {
				save.getParentFile().mkdirs();
			}
			InputStream ips = new FileInputStream(realPath);
			OutputStream ops = new FileOutputStream(savePath);
			byte[] buffer = new byte[1024];
			byte[] buffer2 = new byte[1024];
			
			
		    long totalLength =source.length() - ysLength;
		    int rest = (int) (totalLength % 1024);
		    int timer = (int) (totalLength >> 10);
		    if (rest != 0) {
		        timer++;
		    }
		    for (int i = 1; i <= timer; i++) {
		        /* 读取源文件，length 为本次读取的字节数 */
		        int length = ips.read(buffer);
		        if (length > 0) {
		            if (rest != 0 && i == timer) {
		                /* 最后一次写入 ,字节数组的长度有改变 ，该长度为剩余的文件字节长度 */
		                length = rest;
		            }
		        } else {
		            break;
		        }
		        for (int j = 0; j < length; j++) {
		            /* 把字节挨个进行处理 */
		            if (buffer[j] == (byte) 0) {
		                buffer2[j] = (byte) 255;
		            } else {
		                buffer2[j] = (byte) (buffer[j] - 1);
		            }
		        }
		        /* 写入目标文件 */
		        ops.write(buffer2, 0, length);
		    }
			
			ops.close();
			ips.close();
			return savePath;
		} else {
			return null;
		}
	}

	/**
	 * 获取文件指定长度的后缀字符串
	 */
	public static String readFileLastByte(String fileName, int ysLength) {
		if (!new File(fileName).exists()) {
			return null;
		}
		StringBuffer strBuf = new StringBuffer();
		try {
			RandomAccessFile randomFile = new RandomAccessFile(fileName, "r");
			long fileLength = randomFile.length();
			for (int i = ysLength; i >= 1; i--) {
				randomFile.seek(fileLength - i);
				strBuf.append((char) randomFile.read());
			}
			randomFile.close();
			return strBuf.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void main(String[] args) {
		int i=1;
		while (i<1000) {
			try {
				ImageFactory.decrypt("E:/imagejiemi/zhangyue1.webp", "E:/imagejiemi/"+i+".webp", i);
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
			i++;
		}
		
	}

}
