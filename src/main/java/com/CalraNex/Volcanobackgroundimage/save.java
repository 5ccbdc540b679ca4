package com.CalraNex.Volcanobackgroundimage;

/**
 * The app's ad settings record. devachandra keeps it as Gson JSON under "stony" and the remote
 * record holds it as gilmore. The agrim strings are ad setups read by ekaling.
 */
public class save {
    public long purses, freestyle, hawks, september, flux;
    public String inbox, visited, thangadurai, mister;
    public String agrim11, agrim12, agrim21, agrim22, agrim31, agrim32, agrim41, agrim42;
}
