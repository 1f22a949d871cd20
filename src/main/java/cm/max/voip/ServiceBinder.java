/*
 * Serves the IPC interface on the service side, with each method forwarding to a VoipService
 * method under a different name. For example, putEntry makes a call, getLevel accepts one,
 * getCount rejects one, getStatusCode hangs up and getState logs out. Callers must use this
 * mapping rather than the method names.
 */
package cm.max.voip;

import android.util.Log;

import cm.max.ipc.PjServiceStub;

final class ServiceBinder extends PjServiceStub {

	final VoipService service;
	
	private ServiceBinder(VoipService vs){
		this.service = vs;
	}

	ServiceBinder(VoipService vs, byte unused) {
		this(vs);
	}

	@Override
    public final int getState() {
		
    	return service.logout();    	
    }

    @Override
	public final int setLabel(int num, String name) {
		
		return service.setLabel(name);
	}

    @Override
	public final int setEntry(String account, int codeId) {		
		
		Log.i("ua.service","onStartPjsua invoked");
		return service.startLibrary(account, codeId);
	}

    @Override
	public final int putEntry(String toURI, String callNumber) {
     	
    	return service.makeCall(toURI, callNumber);
	}

    @Override
	public final String getLabel(int statusCode) {
		// Status codes are negated and then used as an index into errorMessages. For example, -3
		// becomes 3 and returns errorMessages[3], while 0, any positive code or an index at or
		// past the array's length returns errorMessages[0].
		statusCode = -statusCode;
		if (statusCode <= 0) {
			return VoipService.errorMessages[0];
		} else if (statusCode >= VoipService.errorMessages.length) {
			return VoipService.errorMessages[0];
		}
		return VoipService.errorMessages[statusCode];
	}


    @Override
	public final int getLevel(int callId) {
		
		return service.acceptCall();
	}


    @Override
	public final boolean isActive () {
		
		return service.libraryStarted;
	}

    @Override
	final public int getCount(int callId) {
		
		return service.rejectCall();
	}

    @Override
	public final boolean isRunning() {
		return service.isStarted();
	}

    @Override
	public final int getStatusCode(int callId) {
		
		return service.hangupCall();
	}

    @Override
	public final boolean isReady() {
		
		return service.isLibraryLoaded();
	}

    @Override
	public final boolean isEnabled() {
		
		return service.isCallActive();
	}

    @Override
	public final void reset() {
		service.stopLibrary();
	}

    @Override
	public final String getName() {
		
		return service.dumpCall();
	}
}
