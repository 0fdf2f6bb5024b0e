/*
 * Pairs a code with a message, and its equality and hash depend on the code alone.
 */
package unnamed;

public class ResultCode {
	public int code ;
	public String message;
	public ResultCode(int _code,String msg){
		code =_code ;
		message = msg ;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public boolean equals(Object o) {
		if(this == o)
			return true ;

		if(!(o instanceof ResultCode))
		    return false ;

		ResultCode others = (ResultCode) o;
		// The message is ignored, so equal codes with different messages compare equal. hashCode
		// returns code to stay consistent with this.
		if( this.code != others.code )
			return false;

		return true ;
	}

	@Override
	public int hashCode() {
		return  code;
	}

	public ResultCode(){
	}
}
