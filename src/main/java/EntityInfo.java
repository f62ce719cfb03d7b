/**
 * Holds one part of a classified relation record: its text, its class, its start and end token
 * positions and a confidence; a field that is never set stays null and out of the JSON.
 */
public class EntityInfo {
	private String v;
	private String c;
	private Integer s;
	private Integer e;
	private Double conf;
	
	public String getV() {
		return v;
	}
	
	public void setV(String value) {
		this.v = value;
	}
	
	public void setC(String value) {
		this.c = value;
	}
	
	public void setS(int value) {
		this.s = value;
	}
	
	public void setE(int value) {
		this.e = value;
	}
	
	public void setConf(double conf) {
		this.conf = conf;
	}
	
}
