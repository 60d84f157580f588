/*
 * Identifies a download by up to three strings that are compared field by field. It is the key
 * DownloadFile.equals prefers when both files carry one. equals and hashCode both pass every field
 * through StringUtil.stringNotNil, so the two methods treat the fields the same way.
 */
package app.download;

import com.obdera.dlconfig.util.utils.StringUtil;

import java.io.Serializable;

public class DownloadIndex implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * All three fields start as empty strings. The constructors overwrite them with whatever is
	 * passed, including null.
	 */
	private String arg1 = "";
	
	private String arg2 = "";
	
	private String arg3 = "";

	public DownloadIndex(String arg1) {
		super();
		this.arg1 = arg1;
	}

	public DownloadIndex(String arg1, String arg2) {
		super();
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	public DownloadIndex(String arg1, String arg2, String arg3) {
		super();
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) return false;
		if (o instanceof DownloadIndex) {
			DownloadIndex i = (DownloadIndex) o;
			// All three fields must match, and position matters, so ("a","b") and ("b","a") are
			// not equal.
			if (StringUtil.stringNotNil(arg1).equals(
					StringUtil.stringNotNil(i.getArg1()))
					&& StringUtil.stringNotNil(arg2).equals(
							StringUtil.stringNotNil(i.getArg2()))
					&& StringUtil.stringNotNil(arg3).equals(
							StringUtil.stringNotNil(i.getArg3()))) {
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	/**
	 * @return the arg1
	 */
	public String getArg1() {
		return arg1;
	}

	/**
	 * @return the arg2
	 */
	public String getArg2() {
		return arg2;
	}

	/**
	 * @return the arg3
	 */
	public String getArg3() {
		return arg3;
	}
	
	@Override
	public int hashCode(){
        // Joins the three fields with "@" and hashes the result; for example ("a","b","") hashes
        // the string "a@b@". The fields have setters, so changing one after the object is stored
        // as a hash key changes its hash.
        String key =  StringUtil.stringNotNil(arg1)+"@"+StringUtil.stringNotNil(arg2)+"@"+StringUtil.stringNotNil(arg3);
        return key.hashCode();
    }

	/**
	 * @param arg1 the arg1 to set
	 */
	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}

	/**
	 * @param arg2 the arg2 to set
	 */
	public void setArg2(String arg2) {
		this.arg2 = arg2;
	}

	/**
	 * @param arg3 the arg3 to set
	 */
	public void setArg3(String arg3) {
		this.arg3 = arg3;
	}

	@Override
	public String toString() {
		return "DownloadIndex{" +
				"arg1='" + arg1 + '\'' +
				", arg2='" + arg2 + '\'' +
				", arg3='" + arg3 + '\'' +
				'}';
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
