package com.ixvonia.geolivefarm.webservices;

/**
 * Callbacks of a web service request, from its start to its end.
 */
public interface IWsdl2CodeEvents {
	void Wsdl2CodeStartedRequest();

	void Wsdl2CodeFinished(String methodName, Object Data);

	void Wsdl2CodeFinishedWithException(Exception ex);

	void Wsdl2CodeEndedRequest();
}
