/**
 * Holds one token of a chunked line with its part-of-speech and chunk tags and its start and end
 * character offsets in the line; an offset that is never set stays null and out of the JSON.
 */
public class TokenInfo {
	private String token;
	private String pos;
	private String chunk;
	private Integer s;
	private Integer e;
	
	public void setToken(String token) {
		this.token = token;
	}
	
	public void setPos(String pos) {
		this.pos = pos;
	}
	
	public void setChunk(String chunk) {
		this.chunk = chunk;
	}
	
	public void setS(int value) {
		this.s = value;
	}
	
	public void setE(int value) {
		this.e = value;
	}
	
}
