package httpclient.request.interceptors;

/**
 * The context that the caller hands the interceptors with each request: a(id) gives the
 * attribute of that id, or null.
 */
public interface e {

  Object a(String id);

}
