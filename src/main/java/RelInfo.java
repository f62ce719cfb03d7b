/**
 * Plain holder for one subject–relation–object triple: three strings, a start and end offset for
 * each part, and a confidence value. Every field stays null or zero until its setter runs, and
 * only the relation text is changed on the way in.
 */
public class RelInfo {
	private String subj;
	private String rel;
	private String obj;
	private int sub_start;
	private int sub_end;
	private int rel_start;
	private int rel_end;
	private int obj_start;
	private int obj_end;
	private double conf;
	
	public String getSubj() {
		return subj;
	}
	
	public void setSubj(String subj) {
		this.subj = subj;
	}

	
	public String getObj() {
		return obj;
	}
	
	public void setObj(String obj) {
		this.obj = obj;
	}
	
	public String getRel() {
		return rel;
	}
	
	public void setRel(String value) {
		// Spaces become underscores and the result is lower-cased, so "Born In" is stored as
		// "born_in". Only the space character is replaced, not tabs, and a null value throws
		// NullPointerException.
		this.rel = value.replaceAll(" ","_").toLowerCase();
	}
	
	public double getConf() {
		return conf;
	}
	
	public void setConf(double conf) {
		this.conf = conf;
	}
	
	public int getSubStart() {
		return sub_start;
	}
	
	public void setSubStart(int value) {
		this.sub_start = value;
	}
	
	public int getSubEnd() {
		return sub_end;
	}
	
	public void setSubEnd(int value) {
		this.sub_end = value;
	}
	
	public int getObjStart() {
		return obj_start;
	}
	
	public void setObjStart(int value) {
		this.obj_start = value;
	}
	
	public int getObjEnd() {
		return obj_end;
	}
	
	public void setObjEnd(int value) {
		this.obj_end = value;
	}
	
	
	public int getRelStart() {
		return rel_start;
	}
	
	public void setRelStart(int value) {
		this.rel_start = value;
	}
	
	public int getRelEnd() {
		return rel_end;
	}
	
	public void setRelEnd(int value) {
		this.rel_end = value;
	}
	
	
}
