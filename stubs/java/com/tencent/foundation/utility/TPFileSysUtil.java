package com.tencent.foundation.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stand-in for the host app's file helpers: objects kept on file with Java serialization.
 */
public class TPFileSysUtil {

	/** A missing file reads as null. */
	public static Object readObjectFromFile(String path) throws Exception {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	public static boolean writeObjectToFile(Object object, String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try {
				out.writeObject(object);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean removeFileAtPath(String path) {
		return new File(path).delete();
	}
}
