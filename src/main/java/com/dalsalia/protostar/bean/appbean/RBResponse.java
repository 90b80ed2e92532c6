package com.dalsalia.protostar.bean.appbean;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Base of the response beans: the errCode and errDesc every reply carries, errCode 0 meaning
 * success.
 * <p>
 * Most subclasses declare errCode and errDesc fields of their own and override these accessors.
 * Gson rejects a class whose hierarchy declares one JSON name twice, so the fields here are
 * transient and the reflective parse of a subclass never sees them. A body parsed as RBResponse
 * itself goes through the adapter below instead, which reads just these two fields. The adapter is
 * not inherited, so a subclass that declares no errCode of its own leaves these at 0 and null.
 */
@JsonAdapter(RBResponse.Adapter.class)
public class RBResponse {

    private transient int errCode;
    private transient String errDesc;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    /**
     * Reads errCode and errDesc and skips every other member. A non-numeric errCode is read as 0.
     */
    static class Adapter extends TypeAdapter<RBResponse> {

        @Override
        public void write(JsonWriter out, RBResponse value) throws IOException {
            out.beginObject();
            out.name("errCode").value(value.getErrCode());
            out.name("errDesc").value(value.getErrDesc());
            out.endObject();
        }

        @Override
        public RBResponse read(JsonReader in) throws IOException {
            RBResponse response = new RBResponse();
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                if ("errCode".equals(name)
                        && (in.peek() == JsonToken.NUMBER || in.peek() == JsonToken.STRING)) {
                    try {
                        response.setErrCode(Integer.parseInt(in.nextString().trim()));
                    } catch (NumberFormatException e) {
                        response.setErrCode(0);
                    }
                } else if ("errDesc".equals(name) && in.peek() == JsonToken.STRING) {
                    response.setErrDesc(in.nextString());
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            return response;
        }
    }
}
