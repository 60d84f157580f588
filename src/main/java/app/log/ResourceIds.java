/*
 * Holds fourteen int identifiers as static final fields. Thirteen get their values in the static
 * block, so Java does not treat them as compile-time constants and other classes read them at run
 * time. app_name has a literal initializer, so it is a constant that the compiler may copy into
 * any class that uses it.
 */
package app.log;

public final class ResourceIds {

	public static final int system_time_field;
	public static final int cpu_name_field;
	public static final int device_name_field;
	public static final int cpu_rate_field;
	public static final int external_storage_available_capacity_field;
	public static final int available_mem_field;
	public static final int internal_storage_available_capacity_field;
	public static final int mem_field;
	public static final int app_version_field;
	public static final int sdk_version_field;
	public static final int external_storage_capacity_field;
	public static final int os_version_field;
	public static final int internal_storage_capacity_field;
	public static final int app_name = 2131820608;

	static {
		system_time_field = 2131821567;
		cpu_name_field = 2131820691;
		device_name_field = 2131820730;
		cpu_rate_field = 2131820692;
		external_storage_available_capacity_field = 2131820979;
		available_mem_field = 2131820613;
		internal_storage_available_capacity_field = 2131821056;
		mem_field = 2131821258;
		app_version_field = 2131820609;
		sdk_version_field = 2131821515;
		external_storage_capacity_field = 2131820980;
		os_version_field = 2131821341;
		internal_storage_capacity_field = 2131821057;
	}
}
